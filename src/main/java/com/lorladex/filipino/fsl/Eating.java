/*
 * Lists five meal-related words and, on a tap, plays the matching sign video from raw resources in
 * a VideoView and says the word with text-to-speech. onCreate sets up the list, its click handler
 * and the speech engine. The options menu's search field filters the list by installing a new
 * adapter on each keystroke. The click handler looks up the tapped label, not its index, so taps
 * on a filtered list still reach the right video.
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

public class Eating extends AppCompatActivity {

    /**
     * Made in onCreate and released in onDestroy. speakMethod goes through it on each tap.
     */
    TextToSpeech textToSpeech;

    VideoView videoView;
    private MediaController mediaController;
    ListView listView;
    ArrayList<String> videoList;
    ArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eating);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getIntent();

        // Created asynchronously. onInit later sets US English unless the status is ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });
        videoView = findViewById(R.id.videoView);
        listView = findViewById(R.id.listView);

        // These five strings are both what the list shows and what the equals tests in the click
        // handler compare against, so they have to match exactly.
        videoList = new ArrayList<>();
        videoList.add("Breakfast");
        videoList.add("Dinner");
        videoList.add("Food");
        videoList.add("Lunch");
        videoList.add("Snack");

        adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,videoList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // getItemAtPosition reads the current adapter. After filtering with "n" (Dinner,
                // Lunch, Snack), a tap on position 0 takes the Dinner branch, not Breakfast.
                if (listView.getItemAtPosition(i).equals("Breakfast")){
                    // The raw id becomes the last path segment of the URI. Nothing links it to
                    // "Breakfast", so keep each branch's raw id in step with its label by hand.
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.breakfast);
                    videoView.setVideoURI(uri);
                    speakMethod("Breakfast");
                }

                if (listView.getItemAtPosition(i).equals("Dinner")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.dinner);
                    videoView.setVideoURI(uri);
                    speakMethod("Dinner");
                }

                if (listView.getItemAtPosition(i).equals("Food")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.food);
                    videoView.setVideoURI(uri);
                    speakMethod("Food");
                }

                if (listView.getItemAtPosition(i).equals("Lunch")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.lunch);
                    videoView.setVideoURI(uri);
                    speakMethod("Lunch");
                }

                if (listView.getItemAtPosition(i).equals("Snack")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.snack);
                    videoView.setVideoURI(uri);
                    speakMethod("Snack");
                }

                // Replaced with a new controller on each tap.
                mediaController = new MediaController(Eating.this);
                videoView.setMediaController(mediaController);

                //play video
                videoView.requestFocus();
                // Runs even when no label matched, in which case the VideoView plays the URI from
                // the prior tap.
                videoView.start();

            }
        });
    }

    public void speakMethod(String text){
        // QUEUE_FLUSH discards anything still queued or speaking, so the latest word replaces any
        // earlier one. Null supplies no parameters.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        // Frees the engine. After this, speakMethod must not be called.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu, this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem menuItem =  menu.findItem(R.id.item_search);
        // The cast holds only if the search menu item's action view is the support SearchView.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ArrayList<String> filteredList = new ArrayList<>();

                for (String text : videoList){
                    // Lower-cased substring test, so "N" keeps Dinner, Lunch and Snack. An empty
                    // query matches all five and restores the whole list.
                    if (text.toLowerCase().contains(newText.toLowerCase())){
                        filteredList.add(text);
                    }
                }

                // This local adapter shadows the field, which stays bound to the full list.
                ArrayAdapter adapter = new ArrayAdapter
                        (Eating.this,android.R.layout.simple_list_item_1,filteredList);

                listView.setAdapter(adapter);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
