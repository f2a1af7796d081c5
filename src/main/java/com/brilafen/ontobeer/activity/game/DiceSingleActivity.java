/*
 * Single-player dice: a shake button runs a chain of box animations and rolls five dice, then an
 * open button slides the hidden dice panel into view. All the animations share one listener, and
 * onAnimationEnd picks the next step from which animation ended and from count, the number of
 * completed right-to-left swings. isAnimate blocks both buttons while a chain runs, and the two
 * buttons swap visibility at the end of each chain.
 */
package com.brilafen.ontobeer.activity.game;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

/**
 * 一个人玩的游戏
 *
 */
public class DiceSingleActivity extends DSBaseActivity implements View.OnClickListener,Animation.AnimationListener{

	/**
	 * Shake offsets as fractions of the box's own width: the box swings between 15% left and 15%
	 * right of its rest position.
	 */
	static final float shakeDeltaRight = 0.15f;
	static final float shakeDeltaLeft = -0.15f;
	int dice1,dice2,dice3,dice4,dice5;
	Button shakeView,openView;
	ImageView dice1View,dice2View,dice3View,dice4View,dice5View;
	ImageView boxView;
	TranslateAnimation transStartAnimation;
	TranslateAnimation transL2RAnimation;
	TranslateAnimation transR2LAnimation;
	TranslateAnimation transEndAnimation;
	TranslateAnimation transResultEndAnimation;
	int count=0;
	boolean isAnimate;
	boolean isFinish;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isAnimate=false;
		isFinish=true;
		transStartAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				shakeDeltaLeft, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		transL2RAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, shakeDeltaLeft,
				Animation.RELATIVE_TO_SELF, shakeDeltaRight,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		transR2LAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, shakeDeltaRight,
				Animation.RELATIVE_TO_SELF, shakeDeltaLeft,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		transEndAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, shakeDeltaRight,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		// Starts the result panel one full own width to the right and slides it back into place.
		transResultEndAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		setContentView(R.layout.activity_dice_single);
		boxView=(ImageView) findViewById(R.id.dice_ico_box);
		shakeView=(Button) findViewById(R.id.game_btn_start);
		shakeView.setOnClickListener(this);
		openView=(Button) findViewById(R.id.game_btn_open);
		openView.setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		transStartAnimation.setAnimationListener(this);
		transStartAnimation.setDuration(200);
		
		transL2RAnimation.setAnimationListener(this);
		transL2RAnimation.setDuration(300);
		
		transR2LAnimation.setAnimationListener(this);
		transR2LAnimation.setDuration(300);
		
		transEndAnimation.setAnimationListener(this);
		transEndAnimation.setDuration(200);

		transResultEndAnimation.setAnimationListener(this);
		transResultEndAnimation.setDuration(300);
		resultView=findViewById(R.id.dice_lyt_result);
		
		dice1View=(ImageView) findViewById(R.id.dice_ico_1);
		dice2View=(ImageView) findViewById(R.id.dice_ico_2);
		dice3View=(ImageView) findViewById(R.id.dice_ico_3);
		dice4View=(ImageView) findViewById(R.id.dice_ico_4);
		dice5View=(ImageView) findViewById(R.id.dice_ico_5);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Maps a roll of 0..5 to faces one to six; any other value leaves the image unchanged.
	 */
	public void showDiceImage(int dice,ImageView view){
		switch(dice){
		case 0:{
			view.setImageResource(R.drawable.dice_ico_1);
		}break;
		case 1:{
			view.setImageResource(R.drawable.dice_ico_2);
		}break;
		case 2:{
			view.setImageResource(R.drawable.dice_ico_3);
		}break;
		case 3:{
			view.setImageResource(R.drawable.dice_ico_4);
		}break;
		case 4:{
			view.setImageResource(R.drawable.dice_ico_5);
		}break;
		case 5:{
			view.setImageResource(R.drawable.dice_ico_6);
		}break;
		}
	}
	
	public void getResult(){
		// A random double in [0,1) times 1000 truncates to 0..999, and %6 gives 0..5; e.g. 0.4567
		// gives 456, and 456 % 6 = 0, shown as face one.
		dice1=(int) (Math.random()*1000)%6;
		showDiceImage(dice1, dice1View);
		dice2=(int) (Math.random()*1000)%6;
		showDiceImage(dice2, dice2View);
		dice3=(int) (Math.random()*1000)%6;
		showDiceImage(dice3, dice3View);
		dice4=(int) (Math.random()*1000)%6;
		showDiceImage(dice4, dice4View);
		dice5=(int) (Math.random()*1000)%6;
		showDiceImage(dice5, dice5View);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:{
			finish();
		}break;
		case R.id.game_btn_start:{
			if(!isAnimate){
				isAnimate=true;
				// count restarts so the swing loop in onAnimationEnd runs its full three rounds.
				count=0;
				boxView.startAnimation(transStartAnimation);
				getResult();
				shakeView.setTextColor(getResources().getColor(R.color.common_txt_gray));
				// The panel is hidden while the new dice sit in it; onAnimationStart shows it
				// again when the open slide begins.
				resultView.setVisibility(View.INVISIBLE);
				// The dice are rolled a second time; the values from this call overwrite the first
				// and are what the panel shows on open.
				getResult();
			}
			
		}break;
		case R.id.game_btn_open:{
			if(!isAnimate){
				isAnimate=true;
				resultView.startAnimation(transResultEndAnimation);
				openView.setTextColor(getResources().getColor(R.color.common_txt_gray));
			}
		}break;
		}

	}

	View resultView;
	@Override
	public void onAnimationStart(Animation animation) {
		if(animation==transResultEndAnimation){
			resultView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	
		
		// Trace of one shake: start ends, then L2R, R2L (count 1), L2R, R2L (2), L2R, R2L (3). The
		// last L2R ends with count at 3, so the else branch starts the end animation. That gives
		// seven 300 ms swings between the 200 ms start and end steps, 2.5 s in all.
		if(count<3){
			if(animation == transR2LAnimation){
				// count grows only when R2L ends, so each round is one left-to-right plus one
				// right-to-left swing.
				count++;
            	boxView.startAnimation(transL2RAnimation);  
            }else if(animation == transL2RAnimation){  
            	boxView.startAnimation(transR2LAnimation);  
            }else if(animation==transStartAnimation){
            	boxView.startAnimation(transL2RAnimation);  
            }
		}else{
			
			// The shake chain ends with the open button replacing the shake button and the shake
			// text color restored.
			if(animation == transEndAnimation){
            	shakeView.setVisibility(View.GONE);
            	shakeView.setTextColor(getResources().getColor(R.color.white));
            	openView.setVisibility(View.VISIBLE);
            	isAnimate=false;
            }else if(animation==transResultEndAnimation){
            	shakeView.setVisibility(View.VISIBLE);
            	openView.setVisibility(View.GONE);
            	openView.setTextColor(getResources().getColor(R.color.white));
            	isAnimate=false;
            }else{
            	boxView.startAnimation(transEndAnimation);
            }
            
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	
	
	

}
