/*
 * Builds the example game's main screen entirely in code: a vertical LinearLayout holds a title
 * TextView, followed by one button per SDK call, in the order button is called. The title also
 * serves as the output area, and the ad callback and the login callback rewrite it. One GooglePay
 * instance is shared between its button, which starts a purchase, and onActivityResult, which
 * hands that purchase's result back to it.
 */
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

import cn.shumaguo.net.http.AjaxParams;

import com.obmebex.sdkall.ad.QYGame;
import com.obmebex.sdkall.ad.callback.AdCallBack;
import com.obmebex.sdkall.ad.request.AdvApi;
import com.obmebex.sdkall.ad.sdk.AdvConstants;
import com.obmebex.sdkall.ad.sdk.AdvQYRequest;
import com.obmebex.sdkall.ad.sdk.VivoAdvUtil;
import com.obmebex.sdkall.frame.HeartManager;
import com.obmebex.sdkall.request.Api;
import com.obmebex.sdkall.sdk.activity.FirstActivity;

/**
 * Example host: the game's main screen, reached from the launch screens by action "com.game.lwdj".
 * Each button calls one SDK entry point.
 */
public class MainActivity extends Activity {

    LinearLayout layout;
    TextView title;
    /**
     * Kept as a field rather than created per click, so onActivityResult can forward the result to
     * the object that started the purchase.
     */
    GooglePay googlePay = new GooglePay();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout must exist before the first button call, because button appends each new Button
        // to it.
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setText("游戏主界面");
        layout.addView(title);
        setContentView(layout);

        // sdkall ads
        button("初始化广告", v -> { VivoAdvUtil.ApplicationInit(getApplication()); Api.init(this); AdvConstants c = AdvConstants.getInstance(); c.setGameBannerId("lwdj_banner"); c.setGameVideoId("lwdj_video"); c.setGameInterstitialId("lwdj_interstitial"); QYGame.adCallBack = ads; });
        button("横幅广告", v -> AdvQYRequest.Start_Adv(this, "1", "banner_0001", "", "", ads));
        button("激励视频", v -> AdvQYRequest.Start_Adv(this, "2", "video_0001", "", "", ads));
        // The two interstitial buttons use the same type "4" and slot id, and differ only in the
        // last argument: "1" for the image button and "2" for the video button.
        button("插屏图片", v -> AdvQYRequest.Start_Adv(this, "4", "interstitial_0001", "", "1", ads));
        button("插屏视频", v -> AdvQYRequest.Start_Adv(this, "4", "interstitial_0001", "", "2", ads));
        button("开屏广告", v -> startActivity(new Intent(this, FirstActivity.class)));
        button("获取广告", v -> { AjaxParams p = new AjaxParams(); p.put("advType", "2"); AdvApi.create().getAdvInfo(this, p, 2); });
        button("开始心跳", v -> HeartManager.getHeartManager(this).startHeartbeat("player1", "token1"));
        button("停止心跳", v -> HeartManager.getHeartManager(this).stopHeartbeat(this));

        // login
        button("Login", v -> com.norralia.gamesdk.LoginActivity.login(1, (code, data) -> title.setText("已登录: " + ((com.norralia.gamesdk.entity.User) data.getSerializableExtra("user")).getNickname()), this));

        // in-play calls
        button("Set server", v -> com.norralia.gamesdk.manager.UserManager.setServer(this, "1", "一区"));
        button("Set role", v -> com.norralia.gamesdk.manager.UserManager.setRole(this, "10001", "勇者"));
        // Any exception from setRank is caught and printed here, so it cannot escape the click
        // listener.
        button("Set rank", v -> { try { com.norralia.gamesdk.manager.UserManager.setRank(this, "1"); } catch (Exception e) { e.printStackTrace(); } });
        button("Exit", v -> com.norralia.gamesdk.ExitActivity.exit(this, this::finish));
        button("Ad tracking", v -> new Thread(() -> new com.norralia.gamesdk.manager.ADSManager().submit(this, "demo_proof")).start());

        // payment
        button("Pay", v -> BillingManager.pay(this, "lwdj-info", "6", "1", "1001", "勇士"));
        button("Recharge", v -> startActivity(new Intent(this, MoneyActivity.class).putExtra("originalMoney", "50").putExtra("info", "lwdj-info")));
        // The JSON carries the same three keys (key, product_id and orderid) that
        // GooglePayInfoResult reads; the Runnable is the success action and only shows a toast.
        button("Google Play", v -> googlePay.pay(this, "{\"key\":\"lwdj-play-key\",\"product_id\":\"lwdj_gold_60\",\"orderid\":\"lwdj-google-1\"}",
                () -> Toast.makeText(this, "Google Play 支付成功", Toast.LENGTH_SHORT).show()));

        // share
        button("Share", v -> startActivity(new android.content.Intent(this, com.norralia.gamesdk.ShareBoardActivity.class)));

        // floating ball
        button("Show float", v -> com.norralia.gamesdk.floats.FloatManager.getInstance(this).showFloatView());
        button("Hide float", v -> com.norralia.gamesdk.floats.FloatManager.getInstance(this).removeFloatView());

    }

    // sdkall ads: the game's ad callback shows what it gets on the title
    final AdCallBack ads = new AdCallBack() {
        // Field initializers run when the activity is constructed, before onCreate, so ads is
        // already set when the button lambdas capture it; its methods write to title, which
        // onCreate assigns before any button exists.
        public void onClick(String adId) { title.setText("onClick " + adId); }
        public void onError(String adId) { title.setText("onError " + adId); }
        public void onClose(String adId) { title.setText("onClose " + adId); }
        public void onReward(String adId) { title.setText("onReward " + adId); }
    };

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GooglePay.RC_REQUEST) googlePay.handle(requestCode, resultCode, data);
    }

    /**
     * Creates a button with the given label and listener, appends it below everything added so far
     * and returns it; every call in onCreate discards the return value.
     */
    Button button(String label, View.OnClickListener onClick) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(onClick);
        layout.addView(b);
        return b;
    }
}
