/*
 * Lists ten colour names and, on a tap, plays that colour's sign video from the app's raw
 * resources while text-to-speech says the name. onCreate fills the label list, attaches it to the
 * ListView through an ArrayAdapter, registers the click handler and starts the speech engine. The
 * options menu adds a search field that rebuilds the list from matching labels on every keystroke.
 * The click handler and the filter both work from labels rather than positions, so a tap on a
 * filtered list still finds the right video.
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

public class Colors extends AppCompatActivity {

    /**
     * Shared by onCreate, speakMethod and onDestroy. It can only speak after its onInit callback
     * has run.
     */
    TextToSpeech textToSpeech;

    VideoView videoView;
    private MediaController mediaController;
    ListView listView;
    /**
     * Master list of labels. Nothing removes from it, so the search filter always starts from all
     * ten names.
     */
    ArrayList<String> videoList;
    ArrayAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getIntent();

        // Startup is asynchronous: onInit reports the outcome later, and only a status other than
        // ERROR leads to US English being selected.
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
        videoList.add("Blue");
        videoList.add("Red");
        videoList.add("Yellow");
        videoList.add("Orange");
        videoList.add("White");
        videoList.add("Green");
        videoList.add("Violet");
        videoList.add("Pink");
        videoList.add("Brown");
        videoList.add("Black");


        // The adapter wraps videoList itself, so the list shows the ten names in the order they
        // were added.
        adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,videoList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Each if tests the clicked label against one name. The names are unique, so at
                // most one branch runs, and a label with no branch leaves the video unchanged.
                if (listView.getItemAtPosition(i).equals("Blue")){
                    // The raw id becomes the last path segment of the URI. Nothing here links it
                    // to "Blue", so each branch's raw id has to be kept in step with its label by
                    // hand.
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.blue);
                    videoView.setVideoURI(uri);
                    speakMethod("Blue");
                }

                if (listView.getItemAtPosition(i).equals("Red")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.red);
                    videoView.setVideoURI(uri);
                    speakMethod("Red");
                }

                if (listView.getItemAtPosition(i).equals("Yellow")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.yellow);
                    videoView.setVideoURI(uri);
                    speakMethod("Yellow");
                }

                if (listView.getItemAtPosition(i).equals("Orange")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.orange);
                    videoView.setVideoURI(uri);
                    speakMethod("Orange");
                }

                if (listView.getItemAtPosition(i).equals("White")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.white);
                    videoView.setVideoURI(uri);
                    speakMethod("White");
                }

                if (listView.getItemAtPosition(i).equals("Green")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.green);
                    videoView.setVideoURI(uri);
                    speakMethod("Green");
                }

                if (listView.getItemAtPosition(i).equals("Violet")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.violet);
                    videoView.setVideoURI(uri);
                    speakMethod("Violet");
                }

                if (listView.getItemAtPosition(i).equals("Pink")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.pink);
                    videoView.setVideoURI(uri);
                    speakMethod("Pink");
                }

                if (listView.getItemAtPosition(i).equals("Brown")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.brown);
                    videoView.setVideoURI(uri);
                    speakMethod("Brown");
                }

                if (listView.getItemAtPosition(i).equals("Black")){
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" +
                            R.raw.black);
                    videoView.setVideoURI(uri);
                    speakMethod("Black");
                }


                // Every tap builds a new MediaController bound to this activity and hands it to
                // the VideoView, replacing the previous one.
                mediaController = new MediaController(Colors.this);
                videoView.setMediaController(mediaController);

                //play video
                videoView.requestFocus();
                // Playback starts from the URI set above, or from the previous tap's URI if no
                // branch matched.
                videoView.start();



            }
        });
    }

    public void speakMethod(String text){
        // QUEUE_FLUSH cuts off anything still being spoken, so tapping Red then Blue quickly cuts
        // "Red" short and speaks "Blue". The null argument passes no extra parameters.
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

        MenuItem menuItem =  menu.findItem(R.id.item_search);
        // Requires the search item's action view to be the support-library SearchView. A different
        // class makes this cast throw ClassCastException.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false hands a submitted query back to the SearchView's default
                // handling. This activity only reacts to text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ArrayList<String> filteredList = new ArrayList<>();

                for (String text : videoList){
                    // Lower-cases both sides and tests containment. Query "RE" keeps Red and
                    // Green, since "green" contains "re", and drops the other eight. An empty
                    // query keeps all ten.
                    if (text.toLowerCase().contains(newText.toLowerCase())){
                        filteredList.add(text);
                    }
                }

                // This local adapter shadows the field. The field still wraps the full list, while
                // the ListView now shows this one.
                ArrayAdapter adapter = new ArrayAdapter
                        (Colors.this,android.R.layout.simple_list_item_1,filteredList);

                // Replacing the adapter is what makes the click handler's getItemAtPosition read
                // from the filtered labels.
                listView.setAdapter(adapter);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
