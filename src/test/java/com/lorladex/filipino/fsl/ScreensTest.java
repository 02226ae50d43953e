/*
 * Drives the app under Robolectric the way a user would: it resolves the launcher intent, taps a
 * category row, and builds the next screen from the intent that tap started. Each category test
 * hands check a query, the rows it should narrow to, a row to tap, and the raw video name and
 * spoken text that tap should produce. Screens are reached only through open, so every test also
 * exercises the index pairing in MainActivity. The launcher and Up tests cover navigation in both
 * directions.
 */
package com.lorladex.filipino.fsl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void bodyParts() throws Exception {
        // The upper-case query HE still yields Chest and Head, so filtering matches substrings
        // regardless of case; the toast carries the tapped entry's text.
        check("Body parts", 6, "HE", asList("Chest", "Head"), "Head", "head", "Head");
        assertEquals("Head", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colors() throws Exception {
        check("Colors", 10, "re", asList("Red", "Green"), "Green", "green", "Green");
    }

    @Test
    public void conversation() throws Exception {
        // The expected names show the pattern: Thank you plays thank_you, lowercased with
        // underscores, and speaks Thank, you, with commas between words.
        check("Conversation", 12, "You", asList("Are you okay", "How about you", "How are you",
                "See you", "Thank you", "What is your name"), "Thank you", "thank_you", "Thank, you");
    }

    @Test
    public void eating() throws Exception {
        check("Eating", 5, "n", asList("Dinner", "Lunch", "Snack"), "Snack", "snack", "Snack");
    }

    @Test
    public void emergency() throws Exception {
        // The query call a also matches Call an ambulance, since call an contains it as a
        // substring.
        check("Emergency", 9, "call a", asList("Call a doctor", "Call a police", "Call an ambulance"),
                "Call an ambulance", "call_an_ambulance", "Call, an, ambulance");
    }

    @Test
    public void family() throws Exception {
        check("Family", 10, "GRAND", asList("Grandfather", "Grandmother"), "Grandmother", "grandmother",
                "Grandmother");
    }

    @Test
    public void greetings() throws Exception {
        // good matches mid-phrase in Have a good weekend and without a following space in
        // Goodnight.
        check("Greetings", 14, "good", asList("Good afternoon", "Good bye", "Good evening", "Good morning",
                "Goodnight", "Have a good weekend"), "Have a good weekend", "have_a_good_weekend",
                "Have, a, good, weekend");
    }

    @Test
    public void launcherListsTheSevenCategoriesAndOpensEach() {
        MainActivity main = launch();
        ListView list = main.findViewById(R.id.listView);
        assertEquals(asList("Body parts", "Colors", "Conversation", "Eating", "Emergency", "Family",
                "Greetings"), items(list));
        List<Class<?>> screens = asList(BodyParts.class, Colors.class, Conversation.class, Eating.class,
                Emergency.class, Family.class, Greetings.class);
        // getNextStartedActivity removes the intent it returns, so each iteration reads the intent
        // started by its own click.
        for (int i = 0; i < screens.size(); i++) {
            shadowOf(list).performItemClick(i);
            assertEquals(screens.get(i).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void upOnAScreenLeadsBackToTheLauncher() throws Exception {
        AppCompatActivity screen = open("Emergency").get();
        // AppCompat handles Up only when the manifest names a parent; Robolectric's task stack
        // then takes the navigateUpTo call without starting anything, so the parent intent is checked.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                screen.getSupportParentActivityIntent().getComponent().getClassName());
    }

    /** Starts the app as the launcher does: through the package's MAIN/LAUNCHER intent. */
    private static MainActivity launch() {
        // The intent is resolved from the manifest's MAIN/LAUNCHER entry; the assert fails if
        // another activity is declared as the launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorladex.filipino.fsl");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so the list view
        // exists before callers look it up.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Opens a screen the way the app does: a tap on its category in the launcher. */
    @SuppressWarnings("unchecked")
    private static ActivityController<AppCompatActivity> open(String category) throws Exception {
        MainActivity main = launch();
        ListView categories = main.findViewById(R.id.listView);
        // A name missing from the list gives indexOf a result of -1.
        shadowOf(categories).performItemClick(items(categories).indexOf(category));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class is taken from the started intent, so the test builds exactly the screen the
        // launcher chose rather than a hard-coded one.
        Class<AppCompatActivity> screen =
                (Class<AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Checks a screen's list, narrows it by typing the query into the toolbar's SearchView, taps
     * an entry of the narrowed list, then checks the video it plays and the text it speaks, and
     * that clearing the query brings the whole list back and leaving the screen shuts speech down.
     */
    private static void check(String category, int entries, String query, List<String> narrowed,
                              String tap, String video, String spoken) throws Exception {
        ActivityController<AppCompatActivity> controller = open(category);
        AppCompatActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(entries, items(list).size());

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.item_search).getActionView();
        // With submit false only the query text changes, so the list narrows through the
        // text-change path alone.
        search.setQuery(query, false);
        assertEquals(narrowed, items(list));

        // The tap index comes from the narrowed list, which checks that a click maps to the
        // filtered row rather than to that position in the full list.
        shadowOf(list).performItemClick(narrowed.indexOf(tap));
        Resources resources = screen.getResources();
        // getIdentifier returns 0 when no raw resource has that name, and openRawResource then
        // throws, so a missing video fails the test.
        int id = resources.getIdentifier(video, "raw", screen.getPackageName());
        VideoView videoView = screen.findViewById(R.id.videoView);
        // The screen must address the video by numeric resource id under the package's
        // android.resource URI.
        assertEquals("android.resource://com.lorladex.filipino.fsl/" + id,
                shadowOf(videoView).getVideoURIString());
        try (InputStream in = resources.openRawResource(id)) {
            // Reading one byte shows the raw file is not empty; the try block closes the stream.
            assertTrue(in.read() >= 0);
        }
        assertTrue(videoView.isPlaying());
        // Only the most recently created TextToSpeech instance is examined, so the screen's speech
        // engine must be the last one made.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(spoken, speech.getLastSpokenText());

        // Clearing the query must restore every entry, compared against the count from the first
        // load.
        search.setQuery("", false);
        assertEquals(entries, items(list).size());

        // Running the lifecycle down to destroy must shut the same speech engine down.
        controller.pause().stop().destroy();
        assertTrue(speech.isShutdown());
    }

    /**
     * getCount reflects the current filter, so the returned strings follow the query as it
     * changes, in display order.
     */
    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i).toString());
        }
        return items;
    }
}
