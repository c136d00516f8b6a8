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
        button("Set server", v -> com.norralia.gamesdk.manager.UserManager.setServer(this, "1", "一区"));
        button("Set role", v -> com.norralia.gamesdk.manager.UserManager.setRole(this, "10001", "勇者"));
        button("Set rank", v -> { try { com.norralia.gamesdk.manager.UserManager.setRank(this, "1"); } catch (Exception e) { e.printStackTrace(); } });
        button("Exit", v -> com.norralia.gamesdk.ExitActivity.exit(this, this::finish));
        button("Ad tracking", v -> new Thread(() -> new com.norralia.gamesdk.manager.ADSManager().submit(this, "demo_proof")).start());

        // payment

        // share

        // floating ball

    }

    Button button(String label, View.OnClickListener onClick) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(onClick);
        layout.addView(b);
        return b;
    }
}
