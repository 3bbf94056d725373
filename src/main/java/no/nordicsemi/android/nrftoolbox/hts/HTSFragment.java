/*
 * Fragment that runs the sensor screen. It starts a background service and asks for location and
 * Bluetooth permissions on creation, then wires the connect, about and set buttons. Connection
 * state lives in static flags on HTSManager (mDeviceConnected, isReConnect, isMusicSatrted,
 * alertwet, lowbattery, threshold), and the fragment reads and writes them alongside the manager.
 * Readings arrive through the HTSManagerCallbacks methods and are formatted to two decimals and
 * posted to the UI thread. Humidity readings also choose between a wet display and a dry display.
 * run_animation maps a small integer state to the status text in NOTE.
 */
package no.nordicsemi.android.nrftoolbox.hts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.AboutActivity;
import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import com.airbnb.lottie.LottieAnimationView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import no.nordicsemi.android.nrftoolbox.profile.BleManager;
import no.nordicsemi.android.nrftoolbox.profile.BleManagerCallbacks;
import no.nordicsemi.android.nrftoolbox.profile.BleProfileFragment;
import no.nordicsemi.android.nrftoolbox.utility.DebugLogger;

public class HTSFragment extends BleProfileFragment implements HTSManagerCallbacks,
		BleManagerCallbacks {
	private final String TAG = "HTSFragment";
	private TextView mHTSValue;
	private TextView mHTUValue;
	private TextView note_alarm;
	private TextView NOTE;
	private ImageView img_gif;
	private ImageView connect_indicate;
	private ImageView xipeng_icon;
	private ImageView ble_icon;
	private ImageView cry;
	private EditText threshold_hth;
	private RelativeLayout relalayout;
	/**
	 * Instance recorded in onCreateView. getHTSFragment returns it or creates one, and onDestroy
	 * clears it.
	 */
	private static HTSFragment fragmentInstance = null;
	public LottieAnimationView lottie__conected;
	public LottieAnimationView lottie__conecting;
	public LottieAnimationView lottie__disconected;
	/**
	 * Request code that onRequestPermissionsResult switches on.
	 */
	private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
	/**
	 * Both values are captured when the fragment object is constructed, and date is only logged in
	 * onViewCreated.
	 */
	private Calendar c = Calendar.getInstance();
	private Date date = c.getTime();
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Implicit intent with a fixed action, limited to this app's package. onDestroy builds an
		// equal intent to stop the same service.
		Intent intent= new Intent();
		intent.setAction("fff");
		intent.setPackage(getActivity().getPackageName());

		// From Android 8.0, a service started while the app may be in the background must go
		// through startForegroundService.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

			getActivity().startForegroundService(intent);
		}else{

			getActivity().startService(intent);
		}
		
		
	
		
		DebugLogger.e(TAG,"rrrr");
		
		// Runtime permissions exist from Android 6.0. Below that they are granted at install, so
		// nothing is requested.
		if (android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            String [] myParmis={Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_BACKGROUND_LOCATION,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_ADVERTISE,Manifest.permission.BLUETOOTH_CONNECT};
            // From Android 11 a request for background location together with the foreground
            // ones is ignored as a whole, so there it is left out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                myParmis = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_ADVERTISE,Manifest.permission.BLUETOOTH_CONNECT};
            }
            // One missing permission is enough to request the whole array. The break makes sure
            // the request is sent once, not once per missing permission.
            for (String s : myParmis) {
                
                if (getActivity().checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                	 requestPermissions(myParmis, 111);
					 break;

				}
                
                
            }
            
        }
        
		
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.activity_feature_hts,
				container, false);
		// Flags for the manager that the fragment view exists, and records this instance for
		// getHTSFragment.
		HTSManager.isExist = true;
		fragmentInstance = this;

		return view;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		lottie__conecting = view.findViewById(R.id.lottie__connecting);
		lottie__conected = view.findViewById(R.id.lottie__conected);
		lottie__disconected = view.findViewById(R.id.lottie__disconected);
		mHTSValue = view.findViewById(R.id.text_hts_value);
		mHTUValue = view.findViewById(R.id.text_hth_value);
		mConnectButton = view.findViewById(R.id.action_connect);
		mAboutButton = view.findViewById(R.id.button8);
		relalayout = view.findViewById(R.id.ffff);
		threshold_hth = view.findViewById(R.id.editText1);
		img_gif = view.findViewById(cn.smssdk.R.id.image);
		connect_indicate = view.findViewById(R.id.imageView6);
		xipeng_icon = view.findViewById(R.id.imageView7);
		ble_icon = view.findViewById(R.id.imageView8);

		cry = view.findViewById(R.id.imageView9);
		note_alarm = view.findViewById(R.id.textView11);
		NOTE = view.findViewById(R.id.NOTE);

		DebugLogger.e(TAG, HTSManager.hh);
		// Initial look: the background image is set, and the connection indicator, the crying
		// image and the alarm text stay hidden until a connection or reading changes them.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Drawable drawable = getResources().getDrawable(
						R.drawable.back2);
				relalayout.setBackground(drawable);

				connect_indicate.setVisibility(View.INVISIBLE);

				cry.setVisibility(View.INVISIBLE);
				note_alarm.setVisibility(View.INVISIBLE);
			}

		});
		DebugLogger.e(TAG, date.toString());

		// The flag is static, so a connection that outlived a previous fragment shows the
		// connected status text at once.
		if (HTSManager.mDeviceConnected) {
			run_animation(2);

		}
		mAboutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				final Intent i = new Intent(getActivity(),
						AboutActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);

			}
		});
		view.findViewById(R.id.action_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				onSetClicked(view);
			}
		});

		// Three-way toggle on the static flags. Both false starts a scan, isReConnect alone
		// cancels the pending attempt, and mDeviceConnected tears down the live connection. The
		// player is null-checked here before stopping.
		mConnectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {

				if (HTSManager.mDeviceConnected
						) {
					DebugLogger.e(TAG,
							"button=============mDeviceConnected" );

				}
				if (HTSManager.isReConnect) {
					DebugLogger.e(TAG,
							"button=============isReConnect" );
				}

				if (isBLEEnabled()) {

					// Neither connected nor connecting: the scan dialog opens, filtered by the
					// service UUID, and the attempt is marked pending.
					if (!HTSManager.mDeviceConnected
							&& !HTSManager.isReConnect) {
						showDeviceScanningDialog(getFilterUUID(),
								isCustomFilterUUID());
						run_animation(1);
						getActivity().runOnUiThread(new Runnable() {
							public void run() {

								mConnectButton
										.setText(R.string.action_connecting);
							}
						});
						HTSManager.isReConnect = true;
					} else if (!HTSManager.mDeviceConnected
							&& HTSManager.isReConnect) {

						// A pending attempt is cancelled: the flag is cleared, the button text is
						// reset and a disconnect is requested.
						HTSManager.isReConnect = false;
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								mConnectButton.setText(R.string.action_connect);
							}
						});
						run_animation(0);
						mBleManager.disconnect();

					}

					else {

						// Connected: all three flags are cleared, the sound stops if it is
						// playing, and the link is disconnected.
						HTSManager.isReConnect = false;
						HTSManager.mDeviceConnected = false;
						HTSManager.isMusicSatrted = false;
						if(HTSManager.mp!=null)
						if (HTSManager.mp.isPlaying()) {

							HTSManager.mp.stop();
						}
						mBleManager.disconnect();
						run_animation(0);// 关闭
					}

				}

				else {
					// With Bluetooth off, only the searching status and the pending flag are set,
					// and no scan starts.
					run_animation(1);
					HTSManager.isReConnect = true;

				}
			}
		});

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	        case PERMISSION_REQUEST_COARSE_LOCATION: {
	            int grantResult = grantResults[0];
	            break;
	        }
	        
	    }
	}
	
	@Override
	protected int getAboutTextId() {
		return R.string.hts_about_text;
	}

	@Override
	protected int getDefaultDeviceName() {
		return R.string.hts_default_name;
	}

	@Override
	protected UUID getFilterUUID() {
		// The scanning dialog filters devices on this service UUID.
		return HTSManager.HT_SERVICE_UUID;
	}

	@Override
	protected BleManager<HTSManagerCallbacks> initializeManager() {
		// The manager is the shared instance from HTSManager.getHTSManager. It is initialised with
		// the application context and gets this fragment as its callback target.
		final HTSManager manager = HTSManager.getHTSManager();
		manager.init(getActivity().getApplicationContext());
		manager.setGattCallbacks(this);
		return manager;
	}

	@Override
	public void onServicesDiscovered(final boolean optionalServicesFound) {
	}

	@Override
	public void onHTIndicationEnabled() {
	}

	@Override
	public void onHTValueReceived(final double value) {
		DebugLogger.e(TAG, "setHTSValueOnView");

		setHTSValueOnView(value);

	}

	private void setHTSValueOnView(final double value) {

		// Values of 199 and above leave the old text in place. For example, 36.456 shows as 36.46,
		// while 200 changes nothing.
		if (value < 199) {
			// The callback may arrive off the UI thread, so the view update is posted.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					final DecimalFormat formatedTemp = new DecimalFormat("#0.00");
					mHTSValue.setText(formatedTemp.format(value));

				}
			});

		}

	}

	@Override
	public void onHTHuValueReceived(final double value) {
		DebugLogger.e(TAG, "onHTHuValueReceived");

		setHTUValueOnView(value);

	}

	private void setHTUValueOnView(final double value) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				final DecimalFormat formatedTemp = new DecimalFormat("#0.00");
				// A humidity outside 0 to 100 counts as invalid. It blocks the button and marks
				// the humidity field as not available.
				if (value < 0 | value > 100) {
					mConnectButton.setClickable(false);
					mHTUValue.setText(R.string.not_available_value);
					DebugLogger.e(TAG, "humi value > 80");

				} else {

					// Within range the button becomes clickable again and reads as disconnect. For
					// example, 55.5 shows as 55.50.
					mConnectButton.setClickable(true);
					mConnectButton.setText(R.string.action_disconnect);

					mHTUValue.setText(formatedTemp.format(value));
					// The manager's wet flag selects the alarm display: the icons are hidden, the
					// crying image and the change text are shown, and the status switches to state
					// 4.
					if (HTSManager.alertwet) {

						run_animation(4);

						DebugLogger.e(TAG, "humi value > 80");

						getActivity().runOnUiThread(new Runnable() {
							public void run() {

								ble_icon.setVisibility(View.INVISIBLE);
								connect_indicate.setVisibility(View.INVISIBLE);
								xipeng_icon.setVisibility(View.INVISIBLE);
								cry.setVisibility(View.VISIBLE);

								cry.setImageResource(R.drawable.cry);
								note_alarm.setVisibility(View.VISIBLE);
								note_alarm.setText("注意：尿不湿需要更换啦");
								NOTE.setVisibility(View.INVISIBLE);

							}

						});
					} else {

						// Dry branch: low battery only switches the status to state 3. The dry
						// image and dry text are shown either way.
						if (HTSManager.lowbattery) {
							run_animation(3);
						}

						getActivity().runOnUiThread(new Runnable() {
							public void run() {

								ble_icon.setVisibility(View.INVISIBLE);
								connect_indicate.setVisibility(View.INVISIBLE);
								xipeng_icon.setVisibility(View.INVISIBLE);

								getResources().getDrawable(
										R.drawable.notcry);

								cry.setImageResource(R.drawable.notcry);
								cry.setVisibility(View.VISIBLE);

								note_alarm.setVisibility(View.VISIBLE);
								note_alarm.setText("尿不湿干爽");
								NOTE.setVisibility(View.INVISIBLE);
							}

						});

					}
				}

			}
		});

	}

	@Override
	protected void setDefaultUI() {
		Log.d(TAG, "setDefaultUI");
		// Both readings fall back to the not-available text and the status line is blanked.
		mHTSValue.setText(R.string.not_available_value);
		mHTUValue.setText(R.string.not_available_value);
		NOTE.setText("  ");

	}

	@Override
	public void onDeviceDisconnected() {
		Log.d(TAG, "onDeviceDisconnected");

		// The base class handles its disconnect work first. Then ble_icon and xipeng_icon return,
		// and the reading image and alarm text hide.
		super.onDeviceDisconnected();

		runOnUiThread(new Runnable() {
			public void run() {
				connect_indicate.setVisibility(View.INVISIBLE);
				ble_icon.setVisibility(View.VISIBLE);
				xipeng_icon.setVisibility(View.VISIBLE);
				cry.setVisibility(View.INVISIBLE);
				note_alarm.setVisibility(View.INVISIBLE);

			}

		});

	}

	@Override
	public void onConnectClicked(final View view) {

		// Connect handler called through the base class. It uses the same flag-driven toggle as
		// the listener set in onViewCreated.
		if (HTSManager.mDeviceConnected
				) {
			DebugLogger.e(TAG,
					"button=============mDeviceConnected" );

		}

		if (HTSManager.isReConnect) {
			DebugLogger.e(TAG,
					"button=======isReConnect" );
		}

		DebugLogger.e(TAG, "ddddff");

		if (isBLEEnabled()) {
			if (!HTSManager.mDeviceConnected && !HTSManager.isReConnect) {
				Log.d(TAG, "bbbbb");

				showDeviceScanningDialog(getFilterUUID(), isCustomFilterUUID());

				run_animation(1);

				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						mConnectButton.setText(R.string.action_connecting);
					}
				});

				HTSManager.isReConnect = true;
			} else if (!HTSManager.mDeviceConnected && HTSManager.isReConnect) {

				HTSManager.isReConnect = false;

				Log.d(TAG, "ccccc");

				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						mConnectButton.setText(R.string.action_connect);
					}
				});

				run_animation(0);
				mBleManager.disconnect();

			}

			else {

				HTSManager.isReConnect = false;
				HTSManager.mDeviceConnected = false;
				
				HTSManager.isMusicSatrted = false;
				Log.d(TAG, "ddddff");
				if (HTSManager.mp.isPlaying()) {

					HTSManager.mp.stop();
				}
				mBleManager.disconnect();
				run_animation(0);// 关闭
			}

		}

		else {
			run_animation(1);
			HTSManager.isReConnect = true;

		}
	}

	public void onSetClicked(final View view) {
		try {

			// The parsed value becomes the manager's shared threshold. Input such as "12a" or an
			// empty field keeps the old threshold and shows a toast.
			HTSManager.threshold = Integer.parseInt(threshold_hth.getText()
					.toString());
		} catch (NumberFormatException nfe) {
			showToast("The String does not contain a parsable integer");
		}

	}

	/**
	 * States 0 to 4 select a fixed status text in NOTE: closed, searching, connected, low battery
	 * and change alert. Any other value leaves the text unchanged, and no animation view is
	 * touched.
	 */
	public void run_animation(int state) {
		if (state == 0) {
			NOTE.setText("关闭连接");
		} else if (state == 1) {
			NOTE.setText("搜寻中...");

		} else if (state == 2) {

			NOTE.setText("贝安已连接");
		} else if (state == 3) {

			NOTE.setText("贝安电量低");
		} else if (state == 4) {
			NOTE.setText("注意: 尿不湿需要更换啦");
		}

	}

	/**
	 * Returns the recorded instance. If there is none, it creates and stores a new fragment that
	 * has no view until it is attached.
	 */
	public static HTSFragment getHTSFragment() {

		if (fragmentInstance == null) {
			fragmentInstance = new HTSFragment();
		}
		return fragmentInstance;
	}

	@Override
	public void onDestroy() {
		
		// The static connection flags are reset so a new fragment starts idle, and the service
		// started in onCreate is stopped with an equal intent.
		super.onDestroy();
		HTSManager.isReConnect = false;
		HTSManager.mDeviceConnected = false;
		HTSManager.isMusicSatrted = false;
		fragmentInstance = null;
		Intent intent= new Intent();
		intent.setAction("fff");
		intent.setPackage(getActivity().getPackageName());

		if (HTSManager.mp.isPlaying()) {
			HTSManager.mp.stop();
		}
		getActivity().stopService(intent);
		
		Log.d(TAG, "destroyjj");
	}

	@Override
	public void onDeviceConnected() {
		super.onDeviceConnected();
		// The connected indicator appears after the base class has processed the connection.
		runOnUiThread(new Runnable() {
			public void run() {
				connect_indicate.setVisibility(View.VISIBLE);

			}

		});

	}
}
