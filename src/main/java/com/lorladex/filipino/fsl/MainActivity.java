/*
 * Shows the category names in a list under the app toolbar and starts the screen class at the same
 * position as the tapped row. The two static arrays are paired only by index, so adding or
 * reordering a category means editing both together.
 */
package com.lorladex.filipino.fsl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Launcher screen listing the seven categories. Tapping one opens its screen, whose Up arrow
 * leads back here (parentActivityName in the manifest).
 */
public class MainActivity extends AppCompatActivity {

    static final String[] categories = {"Body parts", "Colors", "Conversation", "Eating",
            "Emergency", "Family", "Greetings"};
    // In the same order as categories.
    static final Class<?>[] screens = {BodyParts.class, Colors.class, Conversation.class,
            Eating.class, Emergency.class, Family.class, Greetings.class};

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        listView = findViewById(R.id.listView);
        // simple_list_item_1 shows each category string's toString in a single text row.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes screens directly because the adapter holds categories
                // in the same order, so row 0, Body parts, starts BodyParts.
                startActivity(new Intent(MainActivity.this, screens[i]));
            }
        });
    }
}
