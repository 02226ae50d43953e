/*
 * Presents twelve everyday phrases and, when one is tapped, plays its sign video from the app's
 * raw resources and reads the phrase aloud with text-to-speech. onCreate assembles the phrase
 * list, binds it to the ListView, sets up the click handler and starts the speech engine, which
 * speakMethod uses and onDestroy shuts down. A search field in the options menu narrows the
 * phrases by swapping the list's adapter. The click handler matches on the tapped phrase text, so
 * it keeps working on the narrowed list.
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

public class Conversation extends AppCompatActivity {

    TextToSpeech textToSpeech;

    VideoView videoView;
    private MediaController mediaController;
    ListView listView;
    /**
     * Holds the phrases exactly as shown and as compared in the click handler. The spoken text is
     * a separate literal in each branch.
     */
    ArrayList<String> videoList;
    ArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getIntent();

        // The engine calls onInit once it has finished starting. US English is chosen only if the
        // status is not ERROR.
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

        // Entries are shown in this order. Each string is matched character for character,
        // apostrophe included, by the equals tests in the click handler.
        videoList = new ArrayList<>();
        videoList.add("Are you okay");
        videoList.add("I am sorry");
        videoList.add("I don't understand");
        videoList.add("How about you");
        videoList.add("How are you");
        videoList.add("No");
        videoList.add("See you");
        videoList.add("Take care");
        videoList.add("Thank you");
        videoList.add("What is your name");
        videoList.add("Why");
        videoList.add("Yes");

        adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,videoList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The phrase comes from the adapter currently set. After a search for "why" the
                // list holds only Why, so a tap at position 0 takes the Why branch rather than
                // this one.
                if (listView.getItemAtPosition(i).equals("Are you okay")){
                    // The raw id becomes the last path segment of the URI. Nothing here ties it to
                    // the phrase, so keep each branch's raw id matched to its label by hand.
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.are_you_okay);
                    videoView.setVideoURI(uri);
                    // The text handed to speech is its own literal, not the label: commas separate
                    // the words here, so renaming an entry means updating both strings.
                    speakMethod("Are, you, okay");
                }

                if (listView.getItemAtPosition(i).equals("I am sorry")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.i_am_sorry);
                    videoView.setVideoURI(uri);
                    speakMethod("I, am, sorry");
                }

                // The label keeps its apostrophe, but a raw resource name cannot contain one, so
                // the two are spelled differently.
                if (listView.getItemAtPosition(i).equals("I don't understand")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.i_dont_understand);
                    videoView.setVideoURI(uri);
                    speakMethod("I, don't, understand");
                }

                if (listView.getItemAtPosition(i).equals("How about you")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.how_about_you);
                    videoView.setVideoURI(uri);
                    speakMethod("How, about, you");
                }

                if (listView.getItemAtPosition(i).equals("How are you")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.how_are_you);
                    videoView.setVideoURI(uri);
                    speakMethod("How, are, you");
                }

                if (listView.getItemAtPosition(i).equals("No")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.no);
                    videoView.setVideoURI(uri);
                    speakMethod("No");
                }

                if (listView.getItemAtPosition(i).equals("See you")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.see_you);
                    videoView.setVideoURI(uri);
                    // Unlike the other multi-word phrases, this spoken text has no comma between
                    // its words.
                    speakMethod("See you");
                }

                if (listView.getItemAtPosition(i).equals("Take care")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.take_care);
                    videoView.setVideoURI(uri);
                    speakMethod("Take, care");
                }

                if (listView.getItemAtPosition(i).equals("Thank you")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.thank_you);
                    videoView.setVideoURI(uri);
                    speakMethod("Thank, you");
                }

                if (listView.getItemAtPosition(i).equals("What is your name")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.what_is_your_name);
                    videoView.setVideoURI(uri);
                    speakMethod("What, is, your, name");
                }

                if (listView.getItemAtPosition(i).equals("Why")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.why);
                    videoView.setVideoURI(uri);
                    speakMethod("Why");
                }

                if (listView.getItemAtPosition(i).equals("Yes")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.yes);
                    videoView.setVideoURI(uri);
                    speakMethod("Yes");
                }

                mediaController = new MediaController(Conversation.this);
                videoView.setMediaController(mediaController);

                //play video
                videoView.requestFocus();
                // Starts whatever URI the VideoView now holds. A label without a branch replays
                // the previous video.
                videoView.start();

            }
        });
    }

    public void speakMethod(String text){
        // QUEUE_FLUSH stops any phrase still being spoken and speaks this one at once. Null passes
        // no engine parameters.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        // Shuts the engine down so it stops holding resources once the activity goes away.
        // speakMethod must not be called afterward.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu, this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem menuItem =  menu.findItem(R.id.item_search);
        // Assumes the search item's action view is the support SearchView; otherwise the cast
        // fails with ClassCastException.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView treat a submit in its default way. All
                // filtering is done in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ArrayList<String> filteredList = new ArrayList<>();

                for (String text : videoList){
                    // Case-insensitive substring match. "you" keeps Are you okay, How about you,
                    // How are you, See you, Thank you and What is your name, the last because
                    // "your" contains it. An empty query keeps all twelve.
                    if (text.toLowerCase().contains(newText.toLowerCase())){
                        filteredList.add(text);
                    }
                }

                // Built fresh on every change and never stored. The adapter field keeps wrapping
                // the full phrase list.
                ArrayAdapter adapter = new ArrayAdapter
                        (Conversation.this,android.R.layout.simple_list_item_1,filteredList);

                listView.setAdapter(adapter);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

}
