package com.game.lwdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norralia.gamesdk.MoneyActivity;
import com.norralia.gamesdk.deposit.google.GooglePay;
import com.norralia.gamesdk.manager.BillingManager;

/**
 * Example host: the game's main screen, reached from the launch screens by action "com.game.lwdj".
 * Each button calls one SDK entry point.
 */
public class MainActivity extends Activity {

    LinearLayout layout;
    TextView title;
    GooglePay googlePay = new GooglePay();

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
        button("Pay", v -> BillingManager.pay(this, "lwdj-info", "6", "1", "1001", "勇士"));
        button("Recharge", v -> startActivity(new Intent(this, MoneyActivity.class).putExtra("originalMoney", "50").putExtra("info", "lwdj-info")));
        button("Google Play", v -> googlePay.pay(this, "{\"key\":\"lwdj-play-key\",\"product_id\":\"lwdj_gold_60\",\"orderid\":\"lwdj-google-1\"}",
                () -> Toast.makeText(this, "Google Play 支付成功", Toast.LENGTH_SHORT).show()));

        // share

        // floating ball

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GooglePay.RC_REQUEST) googlePay.handle(requestCode, resultCode, data);
    }

    Button button(String label, View.OnClickListener onClick) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(onClick);
        layout.addView(b);
        return b;
    }
}
