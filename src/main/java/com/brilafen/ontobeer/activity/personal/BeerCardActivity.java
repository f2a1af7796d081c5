/*
 * Shows the current user's beer cards one at a time, and a vertical swipe on the card moves
 * between them. onCreate asks BusinessLogic to load the cards, and onLogicEvent copies the loaded
 * list, minus status-1 entries, into cardList and shows the first card. Swipes are tracked in two
 * steps: CardGestureListener records the latest scroll delta while the finger moves, and onTouch
 * decides on ACTION_UP. The QR bitmap is owned by the activity and recycled on every redraw and in
 * onDestroy.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.BeerCardBean;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.ImageUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;

public class BeerCardActivity extends DSBaseActivity implements OnClickListener, OnTouchListener {
    ArrayList<BeerCardBean> cardList=new ArrayList<BeerCardBean>();
    TextView amountView,barNameView,barBigNameView,dateView,nameView;
    ImageView qrCodeView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_beercard);
        findViewById(R.id.beercard_btn_used).setOnClickListener(this);
        findViewById(R.id.beercard_card).setOnTouchListener(this);
        findViewById(R.id.beercard_back).setOnClickListener(this);
        gestureDetector = new GestureDetector(this, new CardGestureListener());
        barNameView=(TextView) findViewById(R.id.beercard_txt_barname);
        barBigNameView=(TextView) findViewById(R.id.beercard_txt_barname_big);
        nameView=(TextView) findViewById(R.id.beercard_txt_name);
        amountView=(TextView) findViewById(R.id.beercard_txt_amount);
        dateView=(TextView) findViewById(R.id.beercard_txt_validdate);
        qrCodeView=(ImageView) findViewById(R.id.beercard_img_qrcode);
        BusinessLogic.getInstance().addEventListener(this);
        BusinessLogic.getInstance().loadBeerCardList();
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onLogicEvent(int eventCode, String message, Intent intent) {
        // 40011 (shared with the order list): the cards have arrived; the first one is shown.
        if (eventCode==BusinessLogic.EVENT_BUSINESS_GET_ORDERLIST_SUCCESS&&BusinessLogic.getInstance().getBeerCardList()!=null) {
            // Cleared first so that a repeated event replaces the cards rather than appending
            // duplicates.
            cardList.clear();
            // orders with status 1 (unpaid) are no cards, as in my orders
            for (BeerCardBean card : BusinessLogic.getInstance().getBeerCardList()) {
                if (card.getStatus() != 1) {
                    cardList.add(card);
                }
            }
            currentIndex=0;
            showCard(currentIndex);
        }
    }
    int currentIndex=0;
    Bitmap bitmap=null;
    /**
     * Does nothing for an index outside cardList, so an empty list leaves the views as laid out.
     */
    public void showCard(int index){
        if (cardList!=null&&index>=0&&index<cardList.size()) {
            BeerCardBean cardBean=cardList.get(index);
            amountView.setText(cardBean.getAmount()+"ml");
            barNameView.setText(cardBean.getBarName());
            barBigNameView.setText(cardBean.getBarName());
            dateView.setText(cardBean.getUsedTime());
            nameView.setText(cardBean.getProductName());
            // The previous QR bitmap is recycled before a new one replaces it, so only one is held
            // at a time.
            if (bitmap!=null) {
                bitmap.recycle();
            }
            // The QR code encodes the current user's id and nothing of the card, so it is the same
            // for every card.
            bitmap=ImageUtil.createQRImage(MYLogic.getInstance().getUserData().getUserId());
            qrCodeView.setImageBitmap(bitmap);
        }
    }
    @Override
    protected void onDestroy() {
        if (bitmap!=null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }
    /**
     * Moves currentIndex one step and redraws, or shows a toast at either end. With an empty list,
     * size()-1 is -1, so a next swipe gives the last-card toast and a previous swipe gives the
     * first-card toast.
     */
    public void showCard(boolean isNext){
        if (isNext) {
            if (currentIndex<cardList.size()-1) {
                currentIndex++;
                showCard(currentIndex);
            }else{
                Toast.makeText(this, "已经是最后一张", Toast.LENGTH_SHORT).show();
            }
        }else{
            if (currentIndex>0) {
                currentIndex--;
                showCard(currentIndex);
            }else{
                Toast.makeText(this, "已经是第一张", Toast.LENGTH_SHORT).show();
            }
        }
        
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.beercard_back:
            finish();
            break;
        case R.id.beercard_btn_used:
            Intent intent=new Intent();
            intent.setClass(this, BeerCardusedActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector sees every event first, so onScroll can update startX, startY and start
		// before ACTION_UP is checked here.
		gestureDetector.onTouchEvent(event);
		if (event.getAction()==MotionEvent.ACTION_UP&&start) {
			start=false;
			Log.e("X", "end:["+"]");
			// Only vertical swipes count, and only the last scroll delta is compared.
			// GestureDetector reports distanceY as previous minus current y, so a positive value
			// means the finger moved up. A delta of (3, 12) shows the next card, (3, -12) shows
			// the previous one, and (12, 3) is ignored.
			if (Math.abs(startX)<Math.abs(startY)) {
				if (startY>0) {
					showCard(true);
				}else{
					showCard(false);
				}
			}
		}
		// Returning true keeps the whole touch sequence coming to this listener.
		return true;
	}
	
	GestureDetector gestureDetector;
    private class CardGestureListener extends SimpleOnGestureListener {
    	@Override
    	public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
    		// start marks that a scroll is under way. The deltas are overwritten on every scroll
    		// event, not summed.
    		if (e1.getAction()==MotionEvent.ACTION_DOWN&&e2.getAction()==MotionEvent.ACTION_MOVE) {
    			if (!start) {
    				startX=0;
    				startY=0;
    			}
    			start=true;
    			startX=distanceX;
    			startY=distanceY;
    			Log.e("X", "start:["+distanceX+","+distanceY+"]");
    		}
    		return false;
    	}
    }
    /**
     * Latest scroll delta, and whether a scroll has begun since the last ACTION_UP.
     */
    float startX,startY;
    boolean start=false;
}
