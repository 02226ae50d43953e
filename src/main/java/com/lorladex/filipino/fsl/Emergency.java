/*
 * Shows a fixed list of emergency phrases and, when one is tapped, plays the matching raw video in
 * the VideoView and speaks the phrase aloud through TextToSpeech. onCreate builds the label list,
 * binds it to the ListView and installs the click handler. onCreateOptionsMenu adds a search box
 * that swaps in a filtered adapter on each keystroke. The click handler reads the tapped label
 * from whichever adapter is current, so it behaves the same on the full and the filtered list. The
 * speech engine is created in onCreate and shut down in onDestroy.
 */
package com.lorladex.filipino.fsl;

import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Locale;

public class Emergency extends AppCompatActivity {
    VideoView videoView;
    /**
     * Replaced with a new controller on every tap; only the latest one is attached to videoView.
     */
    private MediaController mediaController;
    ListView listView;
    //ArrayList implements the List interface and uses a dynamic array
    ArrayList<String> videoList;
    ArrayAdapter adapter;
    TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getIntent();

        // The engine starts asynchronously; onInit runs later, and setLanguage is called only when
        // it reports something other than ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        videoView = findViewById(R.id.videoView);
        listView = findViewById(R.id.listView);
        // Master list of labels; the search filter reads it but never changes it, so clearing the
        // query brings every entry back.
        videoList = new ArrayList<>();

        videoList.add("Accident");
        videoList.add("Call a doctor");
        videoList.add("Call a police");
        videoList.add("Call an ambulance");
        videoList.add("Earth quake");
        videoList.add("Fire");
        videoList.add("Flood");
        videoList.add("Help");
        videoList.add("Hospital");

        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, videoList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The label comes from the list's current adapter, not from videoList by index:
                // after typing "call", position 0 is "Call a doctor", whereas videoList.get(0)
                // would give "Accident".
                if (listView.getItemAtPosition(i).equals("Accident")){
                    // The raw id is fixed per label and nothing in this class checks that it
                    // belongs to that label.
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.accident));
                    speakMethod("Accident");
                }
                if (listView.getItemAtPosition(i).equals("Call a doctor")){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.call_a_doctor));
                    // The spoken text has commas between words while the label has none, so the
                    // equals test and the speech string are edited separately.
                    speakMethod("Call, a, doctor");
                }
                if (listView.getItemAtPosition(i).equals("Call a police")){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.call_a_police));
                    speakMethod("Call, a, police");
                }
                if (listView.getItemAtPosition(i).equals("Call an ambulance")){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.call_an_ambulance));
                    speakMethod("Call, an, ambulance");
                }
                if (listView.getItemAtPosition(i).equals("Earth quake")){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.earth_quake));
                    speakMethod("Earth, quake");
                }
                if (listView.getItemAtPosition(i).equals("Fire")){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fire));
                    speakMethod("Fire");
                }
                if (listView.getItemAtPosition(i).equals("Flood")){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.flood));
                    speakMethod("Flood");
                }
                if (listView.getItemAtPosition(i).equals("Help")){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.help));
                    speakMethod("Help");
                }
                if (listView.getItemAtPosition(i).equals("Hospital")){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.hospital));
                    speakMethod("Hospital");
                }

                // Runs after the if chain for every tap. Each of the nine labels has a branch, so
                // a label added without one would replay whatever URI was set before.
                mediaController = new MediaController(Emergency.this);
                videoView.setMediaController(mediaController);
                videoView.requestFocus();
                videoView.start();

            }
        });
    }

    /**
     * QUEUE_FLUSH drops any utterance still queued or playing, so a quick second tap cuts the
     * first phrase off instead of waiting behind it.
     */
    public void speakMethod(String text){
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        // Releases the engine created in onCreate before the activity is torn down; speakMethod
        // relies on it, so it must not be called after this.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    //onCreateOptionsMenu handles the creation and update of the options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.item_search);
        // The search widget is the action view of the item_search entry in menu_main.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView default; filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match over the full videoList, keeping its order:
                // "fire" yields ["Fire"], and an empty query keeps every label because any string
                // contains the empty string.
                ArrayList<String> newVideoList = new ArrayList<>();
                for (String video : videoList) {
                    String filter = video.toLowerCase();
                    if (filter.contains(s.toLowerCase())) {
                        newVideoList.add(video);
                    }
                }

                ArrayAdapter newAdapter = new ArrayAdapter(Emergency.this, android.R.layout.simple_list_item_1, newVideoList);
                // A new adapter is set on each keystroke; the adapter field still holds the
                // original full-list adapter and is not updated.
                listView.setAdapter(newAdapter);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
