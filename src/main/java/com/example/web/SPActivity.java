/*
 * Splash screen that either forwards to LocalActivity after a two-second delay or first asks for
 * privacy consent. On creation, model picks the layout and launchMode picks whether firstAction
 * checks stored consent. If consent was given for the same version code, a delayed 0x11 message
 * reaches the handler, which calls start(). Otherwise a PrivacyDialog shows text with two tappable
 * phrases, and its exit and enter buttons, handled by SPActivity$5 and SPActivity$4, save the
 * choice through SPUtil. The static getters let those listener classes read this instance's keys
 * and version.
 */
package com.example.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class SPActivity extends AppCompatActivity {

    /**
     * SharePreference text
     * 储存文件使用的内容
     */
    public long storedVersion ;
    /**
     * Read from AppUtil in firstAction; the buttons store it so that a new version code brings the
     * dialog back.
     */
    public long currentVersion ;
    /**
     * 2 shows activity_sp, 1 shows the round-icon loading layout; any other value sets no layout
     * and schedules nothing.
     */
    public int model = 2;
    public String privacyKey = "sp_privacy";
    public String versionKey = "sp_version_code";
    public boolean privacyAccepted = false;

    /**
     * 1 runs the consent check in firstAction; any other value skips it and forwards after 2
     * seconds.
     */
    public int launchMode = 1;

    /**
     * Only message 0x11 is handled; it is sent delayed and removed again in onDestroy.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0x11:
                    start();
                    break;

            }
        }
    };

    public static void launch(SPActivity activity) {
        activity.start();
    }

    public static String getVersionKey(SPActivity activity) {
        return activity.versionKey;
    }

    public static long getCurrentVersion(SPActivity activity) {
        return activity.currentVersion;
    }

    public static String getPrivacyKey(SPActivity activity) {
        return activity.privacyKey;
    }

    public final void firstAction(){
        currentVersion = AppUtil.getAppVersionCode(this);
        // The Long default makes SPUtil use getLong, so the result unboxes; 0 is returned when
        // nothing is stored yet.
        storedVersion = (long)SPUtil.getPreference(this,versionKey,0L);
        privacyAccepted = (boolean) SPUtil.getPreference(this,privacyKey,false);

        // Both must hold: stored 3 with current 4 shows the dialog even after acceptance, as does
        // any saved refusal.
        if (privacyAccepted&&storedVersion==currentVersion){

            handler.sendEmptyMessageDelayed(0x11,2000);
        } else {


            PrivacyDialog pd = new PrivacyDialog(this);
            // These views belong to the dialog's layout, so they are looked up on pd, not on the
            // activity.
            TextView tvText = pd.findViewById(R.id.tv_privacy_tips);
            TextView exit = pd.findViewById(R.id.btn_exit);
            TextView enter = pd.findViewById(R.id.btn_enter);
            pd.show();

            //开始内容设置 :SpannableString 内容
            String privac = getResources().getString(R.string.privacy_tips) ;
            String p1 =  getResources().getString(R.string.privacy_tips_key1) ;
            String p2 =  getResources().getString(R.string.privacy_tips_key2) ;
            int index1 = privac.indexOf(p1);  //标记起始位置
            int index2 = privac.indexOf(p2);

            // Each key phrase gets color, 18dp size and a click handler over the same range,
            // starting at its position in the full text.
            SpannableString spannableString = new SpannableString(privac);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    index1,index1+p1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  //设置字体颜色
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    index2,index2+p2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  //设置字体颜色

            spannableString.setSpan(new AbsoluteSizeSpan(18,true),
                    index1,index1+p1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  //设置字体大小
            spannableString.setSpan(new AbsoluteSizeSpan(18,true),
                    index2,index2+p2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  //设置字体大小

            spannableString.setSpan(new SPActivity$2(this),
                    index1,index1+p1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE) ;  //添加点击事件
            spannableString.setSpan(new SPActivity$3(this),
                    index2,index2+p2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE) ;  //添加点击事件

            // With a transparent highlight color, tapping a link leaves no colored
            // background behind.
            tvText.setHighlightColor(Color.TRANSPARENT);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tvText.setMovementMethod(LinkMovementMethod.getInstance());
            tvText.setText(spannableString);



            //对话框 dialog
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams attributes = pd.getWindow().getAttributes();
            // Dialog width is 80% of the display width, truncated to int: 1080 px gives 864.
            attributes.width = (int)(display.getWidth()*0.8);
            pd.getWindow().setAttributes(attributes);




            //事件监听
            exit.setOnClickListener(new SPActivity$5(this, pd));
            enter.setOnClickListener(new SPActivity$4(this, pd));



        }
    }

    /**
     * Called from the handler or the enter button, so it can run only once the delay ends or
     * consent is given.
     */
    public final void start(){
        Intent intent = new Intent(this,LocalActivity.class);
        startActivity(intent); //启动 LocalActivity
        this.finish();  //关闭当前 activity
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (model==2) {

            setContentView(R.layout.activity_sp);
            if (launchMode==1) firstAction();
            else handler.sendEmptyMessageDelayed(0x11,2000);
        } else if (model==1){

            if (launchMode==1) firstAction();
            else handler.sendEmptyMessageDelayed(0x11,2000);
            // In this branch the consent check or delayed message is set up before the layout is
            // loaded.
            setContentView(R.layout.activity_circle_loading);
            ImageView imageView = findViewById(R.id.iv);

            // 圆形裁剪加载启动图标
            Glide.with(this)
                    .load(R.mipmap.ico_launcher)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                    )
                    .into(imageView);
        }

    }

    @Override
    public void onDestroy() {
        // Drops a pending 0x11 so start() cannot run after the activity is gone, e.g. when the
        // user leaves within the two seconds.
        handler.removeMessages(0x11);
        super.onDestroy();
    }
}
