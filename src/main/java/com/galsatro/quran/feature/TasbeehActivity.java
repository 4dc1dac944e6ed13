/*
 * Android screen for a bead counter. It draws a row of bead images sized and placed as percentages
 * of the screen, moves the count forward or back on right and left taps, and saves the count,
 * target and completed rounds of the selected entry through the app's DAO session. The selected
 * entry's id is kept in PrefManager under "id_tassbeeh" and the feedback mode under "sound".
 * onCreate must read the screen size before updateTasbeehBeads builds the beads with view ids 1 to
 * 8, which moveBall and reverseBall look up later.
 */
package com.galsatro.quran.feature;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galsatro.quran.Quran;
import com.galsatro.quran.R;
import com.galsatro.quran.dao.TasbihDao;
import com.galsatro.quran.dao.TasbihDaoDao;
import com.galsatro.quran.listener.OnSwipeTouchListener;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.quran.utilities.AudioPlayer;
import com.bradetro.appmodule.base.utilities.WidgetUtils;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("Deprecation")
public class TasbeehActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayout countLayout;
    TextView countTxt,totalTxt,totalTasbeehTxt,titleTxt;
    RelativeLayout leftBtn,rightBtn, mainLayout;
    ImageButton speakerBtn, resetBtn;
    /**
     * Nine x positions and, in yArray, nine y positions: the eight beads use indexes 0 to 7, and
     * index 8 is only the slot the last bead slides toward.
     */
    private List<Integer> xArray;
    private List<Integer> yArray;
    /**
     * count is the progress in the current round, total is the target per round and totalTasbeeh
     * is the number of rounds completed.
     */
    private int screenWidth,screenHeight,count, total, totalTasbeeh;
    private AudioPlayer audioPlayer;
    Toolbar toolBar;
    Vibrator vibrator ;
    /**
     * Request code used when opening the list screen and matched again in onActivityResult.
     */
    private final int REQUEST_TASBEEH = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbeeh);

        mainLayout = findViewById(R.id.mainLayout);
        speakerBtn = findViewById(R.id.speakerBtn);
        countTxt = findViewById(R.id.countTxt);
        totalTxt = findViewById(R.id.totalTxt);
        totalTasbeehTxt = findViewById(R.id.totalTasbeehTxt);
        countLayout = findViewById(R.id.countLayout);
        titleTxt = findViewById(R.id.titleTxt);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        resetBtn = findViewById(R.id.resetBtn);
        toolBar = findViewById(R.id.toolBar);


        speakerBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        speakerBtn.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        resetBtn.setOnClickListener(this);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The screen size must be known before updateTasbeehBeads runs, because every bead
        // position and size is derived from it.
        DisplayMetrics metrics= new  DisplayMetrics();
        WindowManager wm=(WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth=metrics.widthPixels;
        screenHeight=metrics.heightPixels;

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        toolBar.bringToFront();

        updateTasbeehBeads();

    }

    @SuppressLint("SetTextI18n")
    public void updateTasbeehBeads(){

        // On first run the selected id defaults to 1, and the flag keeps a later launch from
        // overwriting whatever entry the user picked since then.
        if (!PrefManager.grabBoolean("is_database")){
            PrefManager.save("id_tassbeeh",1L);
            PrefManager.save("is_database",true);
        }

        // The lookup expects the stored id to match an existing row.
        TasbihDao tasbihDao = Quran.getDaoSession()
                .getTasbihDaoDao()
                .queryBuilder()
                .where(
                        TasbihDaoDao.Properties.Id.eq(PrefManager.grabLong("id_tassbeeh"))
                )
                .unique();
        count = tasbihDao.getCount();
        total = tasbihDao.getTotal();
        totalTasbeeh = tasbihDao.getTotalTasbeeh();


        countTxt.setText(""+count);
        totalTxt.setText(""+total);
        totalTasbeehTxt.setText(""+totalTasbeeh);
        titleTxt.setText(tasbihDao.getTasbeehName());

        audioPlayer = new AudioPlayer();

        WidgetUtils.transparentTxtWhiteTToolbar(this);

        RelativeLayout stringLayout= new RelativeLayout(this);
        // The bead strip is 35% of the screen height tall and is placed 35% down (see setY below);
        // with a height of 2000 px both values are 700.
        stringLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,35*screenHeight/100));

        ImageView stringImg= new ImageView(this);
        stringImg.setImageResource(R.drawable.line_string_tasbih);
        stringImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        stringImg.setAdjustViewBounds(true);

        stringLayout.addView(stringImg);
        stringLayout.setY(35*screenHeight/100);
        mainLayout.addView(stringLayout);

        // Integer arithmetic truncates toward zero: with a width of 1080, -19*1080/100 gives -205
        // and 29*1080/100 gives 313. The jump from 29% to 64% leaves an empty gap in the middle of
        // the string.
        xArray= Arrays.asList(
                -19*screenWidth/100, -6*screenWidth/100, 5*screenWidth/100, 17*screenWidth/100
                , 29*screenWidth/100,64*screenWidth/100, 77*screenWidth/100
                , 90*screenWidth/100, 108*screenWidth/100);
        // Each y value is a percentage of 20% of the height. With a height of 2000 the base is
        // 400, so index 0 sits at 408 and index 5 at 104, which places the beads along a curve.
        yArray= Arrays.asList(
                (20*screenHeight/100)*102/100, (20*screenHeight/100)*75/100, (20*screenHeight/100)*56/100, (20*screenHeight/100)*42/100, (20*screenHeight/100)*33/100,
                (20*screenHeight/100)*26/100, (20*screenHeight/100)*31/100, (20*screenHeight/100)*38/100, (20*screenHeight/100)*52/100
        );
        // Only eight beads are created, so xArray.get(i+1) and yArray.get(i+1) always exist for
        // the animations.
        for(int i=0;i<8;i++){

            ImageView ball= new ImageView(this);
            ball.setImageResource(R.drawable.ball_5);
            // Beads are square, 13% of the screen width on each side.
            ball.setLayoutParams(new RelativeLayout.LayoutParams(13*screenWidth/100,13*screenWidth/100));

            ball.setX(xArray.get(i));
            ball.setY(yArray.get(i));
            // beads get ids 1..8 so they can be found again for the animations
            ball.setId(i+1);

            stringLayout.addView(ball);

        }

        // Sound modes are 0 for silent, 1 for tick and tock audio and 2 for vibration. On the very
        // first run only the default 1 is saved and the speaker icon is left as the layout defines
        // it.
        if (!PrefManager.checkExist("sound")){
            PrefManager.save("sound",1);
        }else{

            if (PrefManager.grabInteger("sound")==0){
                speakerBtn.setImageResource(R.drawable.ic_speaker_off);
            }else if (PrefManager.grabInteger("sound")==1){
                speakerBtn.setImageResource(R.drawable.ic_speaker_on);
            }else{
                speakerBtn.setImageResource(R.drawable.ic_vibrate);
            }
        }

        // The swipe callbacks only log the distance; counting happens through the left and right
        // buttons.
        mainLayout.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeRight(float distan) {
                Log.d("distanassRigt", ""+distan);

            }
            public void onSwipeLeft(float distan) {
                Log.d("distanassLeft", ""+distan);

            }

            public void onClick(){
            }
        });
    }
    @Override
    public void onClick(View view) {

        if (view.getId()==R.id.speakerBtn){

            switchSound();

        }else if (view.getId()==R.id.rightBtn){

            moveBall();

        }else if (view.getId()==R.id.leftBtn){

            // Going back is allowed only while there is something to undo, either progress in this
            // round or a completed round.
            if (count>0 || totalTasbeeh>0){
                reverseBall();
            }

        }else if (view.getId()==R.id.countLayout){

            // The chosen entry comes back through onActivityResult with REQUEST_TASBEEH.
            Intent intent=new Intent(this,ListDzikirActivity.class);
            startActivityForResult(intent,REQUEST_TASBEEH);

        }else if (view.getId()==R.id.resetBtn){

            // Resetting clears progress only after the user confirms in a dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder .setTitle(getString(R.string.confirm))
                    .setMessage(getString(R.string.reset_msg))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            resetCount();
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();

        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode== Activity.RESULT_OK){
            if (requestCode==REQUEST_TASBEEH){

                // The list screen returns the chosen row id in the "id_tasbeeh" extra, and 0 is
                // used when the extra is absent.
                long idTasbeeh = data.getLongExtra("id_tasbeeh",0);

                TasbihDao tasbihDao = Quran.getDaoSession()
                        .getTasbihDaoDao()
                        .queryBuilder()
                        .where(TasbihDaoDao.Properties.Id.eq(idTasbeeh))
                        .unique();

                // The id is taken from the row that was found, so the stored selection always
                // names a row that matched the query.
                PrefManager.save("id_tassbeeh",tasbihDao.getId().longValue());
                count = tasbihDao.getCount();
                total = tasbihDao.getTotal();
                totalTasbeeh = tasbihDao.getTotalTasbeeh();


                countTxt.setText(""+count);
                totalTxt.setText(""+total);
                totalTasbeehTxt.setText(""+totalTasbeeh);
                titleTxt.setText(tasbihDao.getTasbeehName());
            }
        }
        else if (resultCode== Activity.RESULT_CANCELED){

            // After a cancel, the stored id is checked again to see whether its row still exists.
            TasbihDao tasbihDaoFrom = Quran.getDaoSession()
                    .getTasbihDaoDao()
                    .queryBuilder()
                    .where(
                            TasbihDaoDao.Properties.Id.eq(PrefManager.grabLong("id_tassbeeh"))
                    )
                    .unique();
            // the selected entry was deleted, fall back to the first one
            if (tasbihDaoFrom==null){

                // The fallback is the row with id 1, the same default used on first run.
                TasbihDao tasbihDao = Quran.getDaoSession()
                        .getTasbihDaoDao()
                        .queryBuilder()
                        .where(TasbihDaoDao.Properties.Id.eq(1))
                        .unique();

                PrefManager.save("id_tassbeeh",tasbihDao.getId().longValue());
                count = tasbihDao.getCount();
                total = tasbihDao.getTotal();
                totalTasbeeh = tasbihDao.getTotalTasbeeh();


                countTxt.setText(""+count);
                totalTxt.setText(""+total);
                totalTasbeehTxt.setText(""+totalTasbeeh);
                titleTxt.setText(tasbihDao.getTasbeehName());

            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void resetCount(){

        // insertOrReplace keyed by the selected id overwrites the row, zeroing the count and
        // completed rounds while keeping the name shown in the title and the target. The row is
        // then read back to refresh the screen.
        TasbihDao tasbihDaoUpdate = new TasbihDao(PrefManager.grabLong("id_tassbeeh"),
                titleTxt.getText().toString(),0,total,0);
        Quran.getDaoSession().getTasbihDaoDao().insertOrReplace(tasbihDaoUpdate);

        TasbihDao tasbihDao = Quran.getDaoSession()
                .getTasbihDaoDao()
                .queryBuilder()
                .where(TasbihDaoDao.Properties.Id.eq(PrefManager.grabLong("id_tassbeeh")))
                .unique();
        count = tasbihDao.getCount();
        totalTasbeeh = tasbihDao.getTotalTasbeeh();

        countTxt.setText(""+count);
        totalTasbeehTxt.setText(""+totalTasbeeh);
    }

    private void switchSound(){

        // Each tap cycles the mode 0 to 1 to 2 and back to 0, and the icon changes to match.
        if (PrefManager.grabInteger("sound")==0){
            PrefManager.save("sound",1);
            speakerBtn.setImageResource(R.drawable.ic_speaker_on);
        }else if (PrefManager.grabInteger("sound")==1){
            PrefManager.save("sound",2);
            speakerBtn.setImageResource(R.drawable.ic_vibrate);
        }else{
            PrefManager.save("sound",0);
            speakerBtn.setImageResource(R.drawable.ic_speaker_off);
        }

    }
    private void moveBall(){


        // Feedback fires before the beads move: a 70 ms buzz in mode 2 or the tick sound in mode
        // 1.
        if (PrefManager.grabInteger("sound")==2){
            vibrate(70);
        }else if (PrefManager.grabInteger("sound")==1){
            audioPlayer.play(this,R.raw.tick);
        }

        // The bead with id i sits at index i-1 and slides by the offset to index i, one slot to
        // the right, in 200 ms. A TranslateAnimation does not move the view itself, so each bead
        // returns to its own slot when the animation ends. Example: with a width of 1080, bead 1
        // moves by -64 - (-205) = 141 px.
        for(int i=1;i<9;i++){

            ImageView viewBall=findViewById(i);
            TranslateAnimation animation=new TranslateAnimation(0,xArray.get(i)-xArray.get(i-1),0,yArray.get(i)-yArray.get(i-1));
            animation.setDuration(200);
            animation.setRepeatCount(0);
            viewBall.startAnimation(animation);

        }

        countTasbeeh();
    }

    private void reverseBall(){

        if (PrefManager.grabInteger("sound")==2){
            vibrate(70);
        }else if (PrefManager.grabInteger("sound")==1){
            audioPlayer.play(this,R.raw.tock);
        }

        for(int i=1;i<9;i++){

            ImageView viewBall=findViewById(i);
            // Mirror of moveBall: each bead starts drawn at the next slot and slides back to its
            // own position.
            TranslateAnimation animation=new TranslateAnimation(xArray.get(i)-xArray.get(i-1),0,yArray.get(i)-yArray.get(i-1),0);
            animation.setDuration(200);
            animation.setRepeatCount(0);
            viewBall.startAnimation(animation);

        }

        minTasbeeh();

    }
    @SuppressLint("SetTextI18n")
    private void countTasbeeh(){

        // Example with total 33: the tap from 32 to 33 adds a round and buzzes for 200 ms; the
        // next tap gives 34, which is above total, so count restarts at 1. A count equal to total
        // therefore stays on screen until the next tap.
        count++;

        if (count==total){
            totalTasbeeh++;
            vibrate(200);
        }else if (count>total){
            count = 1;
        }

        countTxt.setText(count+"");
        totalTxt.setText(total+"");
        totalTasbeehTxt.setText(totalTasbeeh+"");

        // The row is rewritten on every tap, so progress survives leaving the screen.
        TasbihDao tasbihDaoUpdate = new TasbihDao(PrefManager.grabLong("id_tassbeeh"),
                titleTxt.getText().toString(),count,total,totalTasbeeh);
        Quran.getDaoSession().getTasbihDaoDao().insertOrReplace(tasbihDaoUpdate);
    }

    @SuppressLint("SetTextI18n")
    private void minTasbeeh(){

        // Undoes a just-completed round: with total 33 and 2 rounds, count 33 becomes 32 and
        // rounds become 1.
        if (count==total && totalTasbeeh>0){
            count = count-1;
            totalTasbeeh = totalTasbeeh -1;
        }else if (count==1 && totalTasbeeh>0){
            count = total;
        }else
            count--;


        countTxt.setText(count+"");
        totalTxt.setText(total+"");
        totalTasbeehTxt.setText(totalTasbeeh+"");

        // Persisted the same way as in countTasbeeh.
        TasbihDao tasbihDaoUpdate = new TasbihDao(PrefManager.grabLong("id_tassbeeh"),
                titleTxt.getText().toString(),count,total,totalTasbeeh);
        Quran.getDaoSession().getTasbihDaoDao().insertOrReplace(tasbihDaoUpdate);

    }
    @SuppressWarnings("all")
    private void vibrate(long lenght){
        // VibrationEffect exists only from API 26 (O); older devices use the plain duration
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(lenght, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(lenght);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
