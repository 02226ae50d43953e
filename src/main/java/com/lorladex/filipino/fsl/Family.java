/*
 * Lists family-member words and, on a tap, plays that word's raw video in the VideoView while
 * TextToSpeech reads the word out. onCreate fills a fixed label list, binds it through an
 * ArrayAdapter and wires the click handler. The search box from onCreateOptionsMenu replaces the
 * ListView's adapter with a filtered copy as the query changes. The click handler looks the label
 * up from the current adapter, so filtering and tapping work together. The speech engine lives
 * from onCreate until onDestroy shuts it down.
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

public class Family extends AppCompatActivity {

    VideoView videoView;
    /**
     * A fresh controller is built and attached on each tap, replacing the previous one.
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
        setContentView(R.layout.activity_family);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getIntent();

        // Construction is asynchronous; the US locale is set later in onInit, and only when the
        // status is not ERROR.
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
        // Full label list; the search filter builds new lists from it and leaves it unchanged.
        videoList = new ArrayList<>();

        videoList.add("Brother");
        videoList.add("Family");
        videoList.add("Father");
        videoList.add("Grandfather");
        videoList.add("Grandmother");
        videoList.add("Mother");
        videoList.add("Relatives");
        videoList.add("Sister");
        videoList.add("Uncle");
        // Insertion order is display order, so this entry appears last both in the full list and
        // in any filtered result.
        videoList.add("Auntie");

        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, videoList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Matching uses the item at the tapped position in the current adapter: typing
                // "mother" shows [Grandmother, Mother], so position 1 plays the Mother video even
                // though videoList.get(1) is "Family".
                if (listView.getItemAtPosition(i).equals("Brother")) {
                    // The raw id in the path is hard-coded per label, so adding or reordering
                    // entries means editing the matching branch too.
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.brother));
                    // Every word here is spoken exactly as it is labelled.
                    speakMethod("Brother");
                }
                if (listView.getItemAtPosition(i).equals("Family")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.family));
                    speakMethod("Family");
                }
                if (listView.getItemAtPosition(i).equals("Father")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.father));
                    speakMethod("Father");
                }
                if (listView.getItemAtPosition(i).equals("Grandfather")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.grandfather));
                    speakMethod("Grandfather");
                }
                if (listView.getItemAtPosition(i).equals("Grandmother")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.grandmother));
                    speakMethod("Grandmother");
                }
                if (listView.getItemAtPosition(i).equals("Mother")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mother));
                    speakMethod("Mother");
                }
                if (listView.getItemAtPosition(i).equals("Relatives")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.relatives));
                    speakMethod("Relatives");
                }
                if (listView.getItemAtPosition(i).equals("Sister")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sister));
                    speakMethod("Sister");
                }
                if (listView.getItemAtPosition(i).equals("Uncle")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.uncle));
                    speakMethod("Uncle");
                }
                if (listView.getItemAtPosition(i).equals("Auntie")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.auntie));
                    speakMethod("Auntie");
                }

                // Runs after all ten if tests, whichever one matched; each label has its own
                // branch, so a new label needs a branch or the previous video would start again.
                mediaController = new MediaController(Family.this);
                videoView.setMediaController(mediaController);
                videoView.requestFocus();
                videoView.start();

            }
        });
    }

    /**
     * QUEUE_FLUSH discards anything still being spoken, so only the most recently tapped word is
     * heard.
     */
    public void speakMethod(String text){
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        // Shuts down the engine from onCreate before the activity goes away; no speech can be
        // requested after this.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    //onCreateOptionsMenu handles the creation and update of the options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.item_search);
        // The SearchView is the action view of the item_search entry inflated from menu_main.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false hands submit to the SearchView default; the list is filtered
                // while typing instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Lower-cases both sides and keeps labels containing the query, in videoList
                // order: "grand" gives [Grandfather, Grandmother], and an empty query gives all
                // ten.
                ArrayList<String> newVideoList = new ArrayList<>();
                for (String video : videoList) {
                    String filter = video.toLowerCase();
                    if (filter.contains(s.toLowerCase())) {
                        newVideoList.add(video);
                    }
                }

                ArrayAdapter newAdapter = new ArrayAdapter(Family.this, android.R.layout.simple_list_item_1, newVideoList);
                // Each change installs a new adapter; the adapter field keeps pointing at the
                // unfiltered one.
                listView.setAdapter(newAdapter);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
