package com.game.lwdj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Example host: the game's main screen, reached from the launch screens by action "com.game.lwdj".
 * Each button calls one SDK entry point.
 */
public class MainActivity extends Activity {

    LinearLayout layout;
    TextView title;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setText("游戏主界面");
        layout.addView(title);
        setContentView(layout);

        // sdkall ads

        // login

        // in-play calls

        // payment

        // share

        // floating ball
        button("Show float", v -> com.norralia.gamesdk.floats.FloatManager.getInstance(this).showFloatView());
        button("Hide float", v -> com.norralia.gamesdk.floats.FloatManager.getInstance(this).removeFloatView());

    }

    Button button(String label, View.OnClickListener onClick) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(onClick);
        layout.addView(b);
        return b;
    }
}
