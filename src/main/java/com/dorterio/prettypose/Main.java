/*
 * Shows a fixed set of seven drawable pictures one at a time, with left and right buttons that
 * cycle through them and zoom buttons that rescale the current picture. Two views share the
 * screen: the ImageSwitcher shows each picture fitted and faded in, and the plain ImageView takes
 * over with a scaled copy once a zoom button is pressed, until LoadPic swaps back. The zoom
 * methods share bmp, fitscale and scalerate, and LoadPic must run first so that bmp holds the
 * current picture. onCreate also starts a version check whose reply may open an update dialog. A
 * counter shared by Back, the exit menu item and Exit closes the process on the second request,
 * unless a button or the about item resets it in between.
 */
package com.dorterio.prettypose;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.File;
import java.net.HttpURLConnection;

import net.youmi.android.AdManager;

/**
 * Acts as its own click, touch, gesture and view-factory listener, so the handlers below tell
 * sources apart by comparing the view against the stored buttons.
 */
public class Main extends Activity implements View.OnClickListener, View.OnTouchListener,
		GestureDetector.OnGestureListener, ViewSwitcher.ViewFactory {

	private GestureDetector mGestureDetector;
	/**
	 * Filled by GetDisplayMetrics from the default display; being static, they keep the last
	 * values written.
	 */
	public static int WidthPixels, HeightPixels;
	static {
		AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET", 30 , false, 1.0);
	}

	ImageButton btn_hud_zoom_in, btn_hud_zoom_out;
	ProgressDialog progressDialog;

	private int id;

	ImageButton right, left;

	private ImageSwitcher switcher;

	String model, phone;

	String downloadurl, girlimage, direction;
	Bitmap bm;

	ProgressBar progressBar;
	public int position = 0;

	private LinearLayout layoutImage;
	private int[] picArr;
	/**
	 * Index into picArr of the picture shown, kept in 0 to 6 by the modulo steps in onClick.
	 */
	int picid = 0;

	/**
	 * Static, so every Main instance shares them; onCreate rebinds the view and LoadPic replaces
	 * the bitmap.
	 */
	static private ImageView imageView;
	static private Bitmap bmp;

	/**
	 * fitscale maps bitmap pixels to the switcher size, and scalerate is the user's zoom factor on
	 * top of it; LoadPic resets scalerate to 1.
	 */
	private float fitscale = 1.0f;
	private float scalerate = 1.0f;
	private int displayWidth, displayHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// The activity is its own gesture listener; onTouch and onTouchEvent feed it events.
		mGestureDetector = new GestureDetector(this, this);

		layoutImage = this.findViewById(R.id.imagelayout);

		picArr = new int[] { R.drawable.p1, R.drawable.p2, R.drawable.p3,
				R.drawable.p4, R.drawable.p5, R.drawable.p6, R.drawable.p7 };

		imageView = findViewById(R.id.imageView);
		imageView.setVisibility(android.view.View.INVISIBLE);
		imageView.setOnTouchListener(this);
		imageView.setOnClickListener(this);
		imageView.setLongClickable(true);

		switcher = findViewById(R.id.switcher);
		// The factory has to be set before setImageResource is called in LoadPic, since the
		// switcher builds its child ImageViews through makeView.
		switcher.setFactory(this);
		switcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		switcher.setOnTouchListener(this);
		switcher.setOnClickListener(this);
		switcher.setLongClickable(true);

		// Must run before the next two lines, which read the static fields it fills; displayHeight
		// takes 80 px off the screen height and bounds zoom-in in big.
		GetDisplayMetrics();
		displayWidth = WidthPixels;
		displayHeight = HeightPixels - 80;

		progressBar = findViewById(R.id.ProgressBar);

		left = findViewById(R.id.left);
		right = findViewById(R.id.right);

		btn_hud_zoom_in = findViewById(R.id.btn_hud_zoom_in);
		btn_hud_zoom_out = findViewById(R.id.btn_hud_zoom_out);

		left.setOnClickListener(this);
		right.setOnClickListener(this);
		btn_hud_zoom_in.setOnClickListener(this);
		btn_hud_zoom_out.setOnClickListener(this);

		// Shows picArr[0], since picid starts at 0.
		LoadPic();

		try {
			new Updater() {

				@Override
				public boolean handleMessage(Message msg) {
					// msg.what carries an HTTP status, and any code other than 200 puts msg.obj in
					// a toast.
					switch (msg.what) {
					case HttpURLConnection.HTTP_OK:
						// Splits at the first newline only, so the first line is the latest
						// version and the rest, newlines kept, is the HTML note; the reply
						// "1.2\nNew pictures" against app_ver "1.1" gives info = {"1.2", "New
						// pictures"} and opens the dialog.
						String[] info = String.valueOf(msg.obj).split("\n", 2);
						// A version that Float.valueOf cannot parse throws NumberFormatException,
						// which the catch below swallows, so no dialog shows.
						try {
							if (info.length == 1) {
								float lastVer = Float.valueOf(info[0]);
								float nowVer = Float.valueOf(getResources()
										.getString(R.string.app_ver));
								if (lastVer > nowVer) {
									Update(info[0], "");
								}
							} else if (info.length == 2) {
								float lastVer = Float.valueOf(info[0]);
								float nowVer = Float.valueOf(getResources()
										.getString(R.string.app_ver));
								if (lastVer > nowVer) {
									Update(info[0], info[1]);
								}
							}
						} catch (Exception e) {
						}

						break;
					default:
						ToastShow(String.valueOf(msg.obj));
						break;
					}

					return false;
				}
			}.execute(Main.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the version notes in a dialog; msg is parsed as HTML, and LinkMovementMethod makes its
	 * links tappable. The button's listener is empty, so pressing it only dismisses the dialog.
	 */
	protected void Update(String ver, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("版本更新")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setNegativeButton("确     定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
		builder.create();
		TextView textView1 = new TextView(this);
		textView1.setPadding(18, 18, 18, 18);
		textView1.setText(Html.fromHtml(msg));
		textView1.setMovementMethod(LinkMovementMethod.getInstance());
		textView1.setTextColor(getResources().getColor(R.color.text));
		textView1.setTextSize(18);
		builder.setView(textView1);
		builder.show();
	}

	/**
	 * Decodes the current picture into bmp for the zoom methods and hands the same resource to the
	 * switcher, which fades it in fitted to its size. Hiding the ImageView and resetting scalerate
	 * to 1 means the next zoom starts from the fitted size, with both zoom buttons enabled again.
	 */
	public void LoadPic() {

		bmp = BitmapFactory.decodeResource(getResources(), picArr[picid]);
		imageView.setImageBitmap(bmp);
		switcher.setImageResource(picArr[picid]);
		imageView.setVisibility(android.view.View.GONE);

		scalerate = 1.0f;

		switcher.setVisibility(android.view.View.VISIBLE);
		btn_hud_zoom_in.setEnabled(true);
		btn_hud_zoom_out.setEnabled(true);

	}

	@Override
	public void onClick(View v) {
		// Stepping forward wraps with the modulo, so picid 6 becomes 0. Every button press resets
		// kill, so the two exit requests must follow one another with no press between them.
		if (v == right) {
			kill = 0;
			picid++;
			picid %= picArr.length;
			LoadPic();
		}

		else if (v == left) {
			kill = 0;
			// Adding length - 1 and taking the remainder steps back one place without going
			// negative: 0 becomes 6.
			picid += picArr.length - 1;
			picid %= picArr.length;
			LoadPic();
		} else if (v == btn_hud_zoom_in) {
			kill = 0;
			big();
		} else if (v == btn_hud_zoom_out) {
			kill = 0;
			small();
		} else if (v == imageView || v == switcher) {
			ToastShow("sag");
			// Toggles the four HUD buttons as a group.
			if (btn_hud_zoom_in.getVisibility() == View.VISIBLE) {
				btn_hud_zoom_in.setVisibility(android.view.View.GONE);
				btn_hud_zoom_out.setVisibility(android.view.View.GONE);
				right.setVisibility(android.view.View.GONE);
				left.setVisibility(android.view.View.GONE);
			} else {
				btn_hud_zoom_in.setVisibility(android.view.View.VISIBLE);
				btn_hud_zoom_out.setVisibility(android.view.View.VISIBLE);
				right.setVisibility(android.view.View.VISIBLE);
				left.setVisibility(android.view.View.VISIBLE);
			}
		}
	}

	/* number of consecutive exit requests; the second one ends the process */
	int kill = 0;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		final MenuItem mi_about = menu.add(0, 0, 0, "关于");
		final MenuItem mi_exit = menu.add(0, 1, 0, "退出");

		mi_exit.setIcon(android.R.drawable.ic_lock_power_off);
		mi_about.setIcon(android.R.drawable.ic_lock_idle_alarm);
		mi_about.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(final MenuItem item) {
				// Opening About cancels any pending exit request.
				kill = 0;

				AlertDialog.Builder builder = new AlertDialog.Builder(Main.this)
						.setTitle(R.string.app_name)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setNegativeButton("确  定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
				builder.create();
				TextView textView1 = new TextView(Main.this);
				textView1.setPadding(18, 18, 18, 18);
				String aboutText = "仓促间完成并发布的版本，目前内容还很少。";
				aboutText += "<br><br>";
				aboutText += "作为色友，作者会竭尽所能给大家带来更多的美图和摄影技巧。";
				textView1.setText(Html.fromHtml(aboutText));
				textView1.setMovementMethod(LinkMovementMethod.getInstance());
				textView1.setTextColor(getResources().getColor(R.color.text));
				textView1.setTextSize(18);
				builder.setView(textView1);
				builder.show();

				return false;

			}
		});
		mi_exit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(final MenuItem item) {
				// Counts as an exit request, the same as Back.
				kill += 1;
				Exit();
				return false;
			}
		});
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// getRepeatCount() == 0 takes only the first event of a held key, so holding Back counts
		// once, not twice.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {

			kill += 1;
			Exit();

		} else if (KeyEvent.KEYCODE_MENU == keyCode
				&& event.getRepeatCount() == 0) {
			openOptionsMenu();
		} else if (KeyEvent.KEYCODE_BACK != keyCode && KeyEvent.KEYCODE_MENU != keyCode) {
			return super.onKeyDown(keyCode, event);
		}
		// Back and Menu are consumed, so Back never reaches the default handler and only the
		// counter decides when to quit. Other keys, such as volume, go on to the system.
		return true;
	}

	/**
	 * Any touch on the picture views brings back the arrow buttons. The detector returns false for
	 * the down event because onDown does, so the view still handles the tap and onClick may then
	 * hide the arrows again along with the zoom buttons.
	 */
	public boolean onTouch(View v, MotionEvent ev) {

		left.setVisibility(ImageButton.VISIBLE);
		right.setVisibility(ImageButton.VISIBLE);

		return mGestureDetector.onTouchEvent(ev);
	}

	/**
	 * Touches that reach the activity itself, outside the listened views, also go to the detector.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		return mGestureDetector.onTouchEvent(ev);
	}

	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	/**
	 * A fling counts as left or right when it covers more than 100 px horizontally at over 200
	 * px/s; moving from x = 400 to x = 250 at -800 px/s is a left fling. Returning false leaves
	 * the event unconsumed.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int FLING_MIN_DISTANCE = 100; // 可以在这里设置滑动的灵敏度
		int FLING_MIN_VELOCITY = 200; // 最小速度

		if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) { // Fling
																// left
			Toast.makeText(this, "Fling Left", Toast.LENGTH_SHORT).show();
		} else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) { // Fling
																// right
			Toast.makeText(this, "Fling Right", Toast.LENGTH_SHORT).show();
		}
		// Shown for every fling, after any direction toast.
		Toast.makeText(this, "Fling", Toast.LENGTH_SHORT).show();
		return false;
	}

	public void onLongPress(MotionEvent arg0) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent arg0) {
	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/**
	 * Only counts 1 and 2 act: the first request warns, and the second ends the process at once,
	 * without the usual activity teardown.
	 */
	protected void Exit() {

		if (kill == 1) {
			Toast.makeText(this, "再次点击将退出", Toast.LENGTH_LONG).show();
		}
		if (kill == 2) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Recomputes fitscale from the switcher's current size, multiplies scalerate by 0.8 and shows
	 * a scaled copy of bmp in the ImageView in place of the switcher, centred with no further
	 * scaling. Since 0.8 × 1.25 = 1, one step out undoes one step in.
	 */
	private void small() {
		/* 每次缩小 20% */
		float bitmapRatio = (float) bmp.getWidth() / (float) bmp.getHeight();
		float switcherRatio = (float) switcher.getWidth() / (float) switcher.getHeight();
		// Fit to the side that limits. A 800x600 bitmap (bitmapRatio = 1.33) in a 480x720 switcher
		// (switcherRatio = 0.67) gives fitscale = 480 / 800 = 0.6.
		if (bitmapRatio > switcherRatio)
			fitscale = (float) switcher.getWidth() / (float) bmp.getWidth();
		else
			fitscale = (float) switcher.getHeight() / (float) bmp.getHeight();
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		scalerate *= 0.8f;
		Matrix matrix = new Matrix();
		matrix.postScale(scalerate * fitscale, scalerate * fitscale);
		// Each step scales the original bmp, never the previous result, so quality does not
		// degrade over repeated steps.
		Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, width, height,
				matrix, true);
		imageView.setAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		switcher.setVisibility(android.view.View.GONE);
		imageView.setVisibility(android.view.View.VISIBLE);
		imageView.setImageBitmap(resizeBmp);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		// Looks one step ahead against the shown size, fitscale included. With width 800, fitscale
		// 0.6 and scalerate 0.64, the next step is 0.512 * 0.6 * 800 = 245.8 px, so zoom-out stays
		// enabled.
		if ((scalerate * 0.8) * fitscale * width < 100 || (scalerate * 0.8) * fitscale * height < 100) {
			btn_hud_zoom_out.setEnabled(false);
		}
		// Any step down leaves room to grow again, so zoom-in is re-enabled.
		btn_hud_zoom_in.setEnabled(true);
	}

	/**
	 * Mirrors small, with factor 1.25 and an upper bound in place of a lower one.
	 */
	private void big() {
		/* 每次放大 25% */
		float bitmapRatio = (float) bmp.getWidth() / (float) bmp.getHeight();
		float switcherRatio = (float) switcher.getWidth() / (float) switcher.getHeight();
		if (bitmapRatio > switcherRatio)
			fitscale = (float) switcher.getWidth() / (float) bmp.getWidth();
		else
			fitscale = (float) switcher.getHeight() / (float) bmp.getHeight();
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		scalerate *= 1.25f;
		Matrix matrix = new Matrix();
		matrix.postScale(scalerate * fitscale, scalerate * fitscale);
		Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, width, height,
				matrix, true);
		imageView.setAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		switcher.setVisibility(android.view.View.GONE);
		imageView.setVisibility(android.view.View.VISIBLE);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageBitmap(resizeBmp);
		// Disables zoom-in when the next step would pass three times the display on either side;
		// with displayWidth 480 the limit is 1440, and width 800, fitscale 0.6 and scalerate 2.44
		// give a next step of 3.05 * 0.6 * 800 = 1464, which disables it.
		if ((scalerate * 1.25) * fitscale * width > displayWidth * 3
				|| (scalerate * 1.25) * fitscale * height > displayHeight * 3) {
			btn_hud_zoom_in.setEnabled(false);
		}
		// Any step up leaves room to shrink again, so zoom-out is re-enabled.
		btn_hud_zoom_out.setEnabled(true);
	}

	/**
	 * Short toast helper, used for non-200 update replies and for taps on the picture.
	 */
	public void ToastShow(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("unused")
	private void getPhoneNumber() {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		phone = mTelephonyMgr.getLine1Number();
		model = Build.MODEL.replaceAll("\\s", "");
	}

	public void WriteFile(String s) {

		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			File sdPath = Environment.getExternalStorageDirectory();
			File dirPath = new File(sdPath, "/.PrettyPose/");
			if (!dirPath.exists())
				dirPath.mkdirs();
			File file = new File(sdPath, "/.PrettyPose/config.txt");
		}
	}

	private void GetDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		WidthPixels = dm.widthPixels;
		HeightPixels = dm.heightPixels;
	}

	/**
	 * Called by the ImageSwitcher to build each of its two children; FIT_CENTER and full-size
	 * layout params make each picture fill the frame on black while keeping its aspect ratio.
	 */
	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(Color.BLACK);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);

		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

}
