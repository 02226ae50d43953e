/*
 * Shows a list of greeting phrases; tapping one plays its raw video in the VideoView and has
 * TextToSpeech say the phrase. onCreate sets up the toolbar, the speech engine, the label list and
 * the ListView click handler, which maps each label to a raw id and a spoken string.
 * onCreateOptionsMenu adds a search field whose text changes rebuild the ListView adapter from a
 * filtered copy of the labels. The click handler takes the label from the current adapter, so it
 * stays right after filtering. onDestroy shuts the speech engine down.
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

public class Greetings extends AppCompatActivity {

    VideoView videoView;
    /**
     * Rebuilt and reattached on every tap; only the newest instance is in use.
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
        setContentView(R.layout.activity_greetings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getIntent();

        // The engine initialises asynchronously; setLanguage runs only later, when onInit reports
        // a status other than ERROR.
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
        // The complete set of labels; filtering copies from it and never edits it, so an empty
        // query restores all fourteen.
        videoList = new ArrayList<>();

        videoList.add("Good afternoon");
        videoList.add("Good bye");
        videoList.add("Good evening");
        videoList.add("Good morning");
        videoList.add("Goodnight");
        // The space before the comma is part of the label, and the click handler compares with
        // equals, so both strings must stay identical character for character.
        videoList.add("Hello , Hi");
        videoList.add("Happy anniversary");
        videoList.add("Happy birthday");
        videoList.add("Happy fathers day");
        videoList.add("Happy mothers day");
        videoList.add("Happy new year");
        videoList.add("Have a good weekend");
        videoList.add("Have a nice day");
        videoList.add("Merry christmas");

        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, videoList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped label is read from the current adapter: typing "happy" leaves five
                // entries, and position 2 is "Happy fathers day", not videoList.get(2), "Good
                // evening".
                if (listView.getItemAtPosition(i).equals("Good afternoon")) {
                    // Each branch carries its own fixed raw id, and nothing here ties that
                    // id to the label, so the two must be kept in step by hand.
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.good_afternoon));
                    // Spoken text separates words with commas while the label uses plain spaces,
                    // so the label and the speech string are kept in step by hand.
                    speakMethod("Good, afternoon");
                }
                if (listView.getItemAtPosition(i).equals("Good bye")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.good_bye));
                    speakMethod("Good, bye");
                }
                if (listView.getItemAtPosition(i).equals("Good evening")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.good_evening));
                    speakMethod("Good, evening");
                }
                if (listView.getItemAtPosition(i).equals("Good morning")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.good_morning));
                    speakMethod("Good, morning");
                }
                if (listView.getItemAtPosition(i).equals("Goodnight")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.goodnight));
                    speakMethod("Goodnight");
                }
                if (listView.getItemAtPosition(i).equals("Hello , Hi")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.hello_hi));
                    // This label already contains a comma, so it is spoken unchanged.
                    speakMethod("Hello , Hi");
                }
                if (listView.getItemAtPosition(i).equals("Happy anniversary")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy_anniversary));
                    speakMethod("Happy, anniversary");
                }
                if (listView.getItemAtPosition(i).equals("Happy birthday")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy_birthday));
                    speakMethod("Happy, birthday");
                }
                if (listView.getItemAtPosition(i).equals("Happy fathers day")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy_fathers_day));
                    speakMethod("Happy, fathers, day");
                }
                if (listView.getItemAtPosition(i).equals("Happy mothers day")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy_mothers_day));
                    speakMethod("Happy, mothers, day");
                }
                if (listView.getItemAtPosition(i).equals("Happy new year")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy_new_year));
                    speakMethod("Happy, new, year");
                }
                if (listView.getItemAtPosition(i).equals("Have a good weekend")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.have_a_good_weekend));
                    speakMethod("Have, a, good, weekend");
                }
                if (listView.getItemAtPosition(i).equals("Have a nice day")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.have_a_nice_day));
                    speakMethod("Have, a, nice, day");
                }
                if (listView.getItemAtPosition(i).equals("Merry christmas")) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.merry_christmas));
                    speakMethod("Merry, christmas");
                }

                // Runs after every tap once the if chain is done; all fourteen labels have a
                // branch, so one added without a branch would restart the previous video.
                mediaController = new MediaController(Greetings.this);
                videoView.setMediaController(mediaController);
                videoView.requestFocus();
                videoView.start();

            }
        });
    }
    /**
     * QUEUE_FLUSH interrupts any phrase still being read, so a new tap replaces the old speech
     * instead of queueing.
     */
    public void speakMethod(String text){
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        // Frees the engine created in onCreate before the activity is destroyed; speakMethod
        // cannot be used afterwards.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    //onCreateOptionsMenu handles the creation and update of the options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.item_search);
        // The search widget is the action view of item_search from menu_main.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the default handling; the list filters on each
                // text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring test over videoList, keeping its order: "good" keeps
                // the four "Good ..." entries, "Goodnight" and "Have a good weekend", while "hi"
                // keeps only "Hello , Hi".
                ArrayList<String> newVideoList = new ArrayList<>();
                for (String video : videoList) {
                    String filter = video.toLowerCase();
                    if (filter.contains(s.toLowerCase())) {
                        newVideoList.add(video);
                    }
                }

                ArrayAdapter newAdapter = new ArrayAdapter(Greetings.this, android.R.layout.simple_list_item_1, newVideoList);
                // A new adapter replaces the list's adapter on each keystroke; the adapter field
                // still refers to the full-list adapter.
                listView.setAdapter(newAdapter);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
