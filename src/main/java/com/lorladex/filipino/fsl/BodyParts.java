/*
 * Shows a list of six body-part words and, when one is tapped, plays its sign video from the app's
 * raw resources in a VideoView and speaks the word with text-to-speech. onCreate builds the label
 * list, the adapter, the click handler and the speech engine. onCreateOptionsMenu adds a search
 * box that narrows the list by installing a filtered adapter. The click handler reads the tapped
 * label from whichever adapter is current, so taps keep working on a filtered list.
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
import android.widget.Toast;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Locale;

public class BodyParts extends AppCompatActivity {

    /**
     * Created in onCreate, used by speakMethod on each tap and shut down in onDestroy.
     */
    TextToSpeech textToSpeech;

    VideoView videoView;
    private MediaController mediaController;
    ListView listView;
    /**
     * Holds the full set of labels. The initial adapter and the search filter both read it, and
     * filtering never changes it, so clearing the query restores every entry.
     */
    ArrayList<String> videoList;
    ArrayAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_parts);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Relies on setSupportActionBar having run first, so that getSupportActionBar returns the
        // toolbar-backed bar. This call shows the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getIntent();

        // The engine starts asynchronously and calls onInit later. The language is set to US
        // English only when the status is not ERROR.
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

        videoList = new ArrayList<>();
        videoList.add("Arm");
        videoList.add("Chest");
        videoList.add("Eyes");
        videoList.add("Feet");
        videoList.add("Head");
        videoList.add("Nose");


        adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,videoList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads the label from the adapter the list holds now, which after a search is the
                // filtered one. With query "e" the list is Chest, Eyes, Feet, Head, Nose, so
                // position 0 yields "Chest", not "Arm".
                String text = listView.getItemAtPosition(i).toString();
                Toast.makeText(BodyParts.this, "" + text, Toast.LENGTH_SHORT).show();

                if (listView.getItemAtPosition(i).equals("Arm")){
                    // The raw id becomes the last path segment of the URI. Nothing in this code
                    // ties it to the label, so it must be kept in step with the label by hand.
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.arm);
                    videoView.setVideoURI(uri);
                    speakMethod("Arm");
                }

                if (listView.getItemAtPosition(i).equals("Chest")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.chest);
                    videoView.setVideoURI(uri);
                    speakMethod("Chest");
                }

                if (listView.getItemAtPosition(i).equals("Eyes")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.eyes);
                    videoView.setVideoURI(uri);
                    speakMethod("Eyes");
                }

                if (listView.getItemAtPosition(i).equals("Feet")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.feet);
                    videoView.setVideoURI(uri);
                    speakMethod("Feet");
                }

                if (listView.getItemAtPosition(i).equals("Head")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.head);
                    videoView.setVideoURI(uri);
                    speakMethod("Head");
                }

                if (listView.getItemAtPosition(i).equals("Nose")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.nose);
                    videoView.setVideoURI(uri);
                    speakMethod("Nose");
                }


                // A new MediaController is made and attached on each tap, replacing the previous
                // tap's controller.
                mediaController = new MediaController(BodyParts.this);
                videoView.setMediaController(mediaController);

                //play video
                videoView.requestFocus();
                // Runs whether or not a branch matched. If none did, the VideoView keeps the URI
                // set by the last tap.
                videoView.start();



            }
        });
    }//end of onCreate

    public void speakMethod(String text){
        // QUEUE_FLUSH drops any speech still queued or playing, so on quick taps the latest word
        // replaces the earlier one. Null passes no extra engine parameters.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu, this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem menuItem = menu.findItem(R.id.item_search);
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
                    // Case-insensitive substring test. Query "E" keeps Chest, Eyes, Feet, Head and
                    // Nose but drops Arm. An empty query matches every label and brings the full
                    // list back.
                    if (text.toLowerCase().contains(newText.toLowerCase())){
                        filteredList.add(text);
                    }
                }

                // A new adapter is built per keystroke. This local shadows the adapter field,
                // which keeps wrapping the full list.
                ArrayAdapter adapter = new ArrayAdapter
                        (BodyParts.this,android.R.layout.simple_list_item_1,filteredList);

                listView.setAdapter(adapter);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

}
