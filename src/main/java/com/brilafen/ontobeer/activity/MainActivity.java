/*
 * Hosts the app's bottom tab bar and swaps the matching fragment into R.id.tab_content when a tab
 * is tapped. switchFragment creates each tab's fragment on first use and caches it in fragmentList
 * by its FRAGMENT_ constant. It then hides the previous fragment, shows the new one and flips the
 * tab icons between pressed and normal images, while lastIndex remembers the visible tab. The game
 * tab opens DiceActivity instead of a fragment. The activity also listens to MsgLogic and raises a
 * system notification for each new message, and it needs two back presses within three seconds to
 * exit.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.MsgBean;
import com.brilafen.ontobeer.fragment.BarFragment;
import com.brilafen.ontobeer.activity.game.DiceActivity;
import com.brilafen.ontobeer.fragment.FriendFragment;
import com.brilafen.ontobeer.fragment.MessageFragment;
import com.brilafen.ontobeer.fragment.PersonalFragment;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.logic.MsgLogic;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseFragmentActivity;
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

public class MainActivity extends DSBaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Posted with a 3000 ms delay after the first back press; when handled, it clears
	 * isPressedBack.
	 */
	protected static final int MESSAGE_EXIT_PRESSED = 0;

	public static final int FRAGMENT_MSG = 0;

	ImageView msgButton;

	// 游戏 Button
	public static final int FRAGMENT_GAME = 1;
	ImageView gameButton;

	public static final int FRAGMENT_BAR = 2;
	ImageView barButton;

	// 我的 Button
	public static final int FRAGMENT_MY = 3;
	ImageView myButton;

	public static final int FRAGMENT_HOME = 4;

	public static final int FRAGMENT_FRIEND = 5;
	ImageView friendButton;

	/**
	 * -1 means no tab has been shown yet, so the first switch hides nothing and resets no icon.
	 */
	int lastIndex = -1;
	/**
	 * Indexed by the FRAGMENT_ constants, so six slots cover indexes 0 to 5; a slot stays null
	 * until its tab is first opened.
	 */
	DSBaseFragment[] fragmentList = new DSBaseFragment[6];
	FragmentManager fragmentManager;

	boolean isPressedBack = false;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_tab);
		msgButton = (ImageView) findViewById(R.id.main_tab_btn_msg);
		msgButton.setOnClickListener(this);

		gameButton = (ImageView) findViewById(R.id.main_tab_btn_game);
		gameButton.setOnClickListener(this);

		barButton = (ImageView) findViewById(R.id.main_tab_btn_bar);
		barButton.setOnClickListener(this);

		myButton = (ImageView) findViewById(R.id.main_tab_btn_my);
		myButton.setOnClickListener(this);

		friendButton = (ImageView) findViewById(R.id.main_tab_btn_friend);
		friendButton.setOnClickListener(this);

		// The bar list is requested only when BusinessLogic has none cached.
		if (BusinessLogic.getInstance().getBarList() == null) {
			BusinessLogic.getInstance().loadBarList("", "755");
		}

		fragmentManager = getSupportFragmentManager();

		// Registered here so that onLogicEvent receives MsgLogic events such as new messages.
		MsgLogic.getInstance().addEventListener(this);
		MYLogic.getInstance().loadProfitList();
		// Opens the bar tab first; with lastIndex at -1, this only adds and shows BarFragment.
		switchFragment(MainActivity.FRAGMENT_BAR);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch (eventCode) {
		case MsgLogic.EVENT_MSG_NEW_MESSAGE:
			// The message bean is read from the "data" extra of the event Intent.
			MsgBean bean = (MsgBean) data.getExtras().getSerializable("data");
			SystemUtil.sendNotification(this, "new msg", bean.getContent());
			break;
		}
		super.onLogicEvent(eventCode, message, data);
	}

	public void switchFragment(int index) {
		// Tapping the tab already shown does nothing, which also avoids adding or showing its
		// fragment again.
		if (index == lastIndex) {
			return;
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (index < fragmentList.length) {
			switch (index) {
			case FRAGMENT_MSG:
				if (fragmentList[FRAGMENT_MSG] == null) {
					fragmentList[FRAGMENT_MSG] = new MessageFragment();
					fragmentList[FRAGMENT_MSG].setTitle("2");
				}

				msgButton.setImageResource(R.drawable.tab_btn_msg_pressed);
				break;

			case FRAGMENT_BAR:
				if (fragmentList[FRAGMENT_BAR] == null) {
					fragmentList[FRAGMENT_BAR] = new BarFragment();
					fragmentList[FRAGMENT_BAR].setTitle("4");
				}

				barButton.setImageResource(R.drawable.tab_btn_bar_pressed);
				break;

			case FRAGMENT_MY:
				if (fragmentList[FRAGMENT_MY] == null) {
					fragmentList[FRAGMENT_MY] = new PersonalFragment();
					fragmentList[FRAGMENT_MY].setTitle("5");
				}

				myButton.setImageResource(R.drawable.tab_btn_my_pressed);
				break;

			case FRAGMENT_FRIEND:
				if (fragmentList[FRAGMENT_FRIEND] == null) {
					fragmentList[FRAGMENT_FRIEND] = new FriendFragment();
					fragmentList[FRAGMENT_FRIEND].setTitle("6");
				}

				friendButton.setImageResource(R.drawable.tab_btn_friend_pressed);
				break;

			case FRAGMENT_GAME:
				// The dice game is a screen of its own; its close button comes back to the tabs.
				startActivity(new Intent(this, DiceActivity.class));
				// Returns before lastIndex is updated, so the tab that was showing stays current
				// and its icon stays pressed.
				return;
			}

			// Hiding rather than removing keeps each fragment and its state alive across tab
			// switches.
			if (lastIndex != -1)
				transaction.hide(fragmentList[lastIndex]);

			// A fragment is added once, tagged with its toString; later switches only show it.
			if (!fragmentList[index].isAdded())
				transaction.add(R.id.tab_content, fragmentList[index],
						fragmentList[index].toString());
			transaction.show(fragmentList[index]);
			transaction.commit();
		}

		// Runs after the new tab's icon is set and resets the previous tab's icon to its normal
		// image.
		if (lastIndex >= 0 && lastIndex < fragmentList.length) {
			switch (lastIndex) {
			case FRAGMENT_MSG:
				msgButton.setImageResource(R.drawable.tab_btn_msg_normal);
				break;

			case FRAGMENT_BAR:
				barButton.setImageResource(R.drawable.tab_btn_bar_normal);
				break;

			case FRAGMENT_MY:
				myButton.setImageResource(R.drawable.tab_btn_my_normal);
				break;

			case FRAGMENT_FRIEND:
				friendButton.setImageResource(R.drawable.tab_btn_friend_normal);
				break;

			case FRAGMENT_GAME:
				gameButton.setImageResource(R.drawable.tab_btn_game_normal);
				break;
			}
		}
		lastIndex = index;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MESSAGE_EXIT_PRESSED:
			isPressedBack = false;
			break;
		}
	}

	public void setBackground(ImageView view, int imgRid) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Example: the first press at 0 s sets the flag and shows the prompt. A second press
			// before the delayed message at 3 s finishes the activity; a press after it starts the
			// cycle again.
			if (isPressedBack) {
				finish();
			} else {
				isPressedBack = true;
				sendEmptyMessageDelayed(MESSAGE_EXIT_PRESSED, 3000);
				Toast.makeText(this, R.string.exit_prompt, Toast.LENGTH_SHORT)
						.show();
			}
			break;

		default:
			// Other keys keep the default handling and its return value.
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
	
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_tab_btn_msg:
			switchFragment(MainActivity.FRAGMENT_MSG);
			break;
		case R.id.main_tab_btn_friend:
			switchFragment(MainActivity.FRAGMENT_FRIEND);
			break;
		case R.id.main_tab_btn_bar:
			switchFragment(MainActivity.FRAGMENT_BAR);
			break;
		case R.id.main_tab_btn_game:
			switchFragment(MainActivity.FRAGMENT_GAME);
			break;
		case R.id.main_tab_btn_my:
			switchFragment(MainActivity.FRAGMENT_MY);
			break;
		}
	}
}
