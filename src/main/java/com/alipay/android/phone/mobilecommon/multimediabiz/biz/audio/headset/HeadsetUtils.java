package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.headset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.config.ConfigManager;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;

public class HeadsetUtils {
	
    /**
     * Bit mask for the {@code flags} parameter of {@link AudioManager#getDevices(int)}:
     * return all devices handling audio input.
     */
    public static final int GET_DEVICES_INPUTS = 0x0001;

    /**
     * Bit mask for the {@code flags} parameter of {@link AudioManager#getDevices(int)}:
     * return all devices handling audio output.
     */
    public static final int GET_DEVICES_OUTPUTS = 0x0002;

    /**
     * Bit mask for the {@code flags} parameter of {@link AudioManager#getDevices(int)}:
     * return all devices handling audio.
     */
    public static final int GET_DEVICES_ALL = GET_DEVICES_INPUTS | GET_DEVICES_OUTPUTS;
    
    //--------device type-------------------------
    // from android.media.AudioDeviceInfo;
    
    /** Device type describing a headset, which consists of a pair of stereo headphones
     * and an attached microphone. The microphone's placement is device-dependent.*/
    public static final int TYPE_WIRED_HEADSET = 3;
    /** Device type describing a pair of stereo headphones. The headphones
     * do not have an attached microphone. */
    public static final int TYPE_WIRED_HEADPHONES = 4;
    
    /** Device type describing the Bluetooth Synchronous Connection Oriented (SCO)
     * profile, commonly used for telephony services. */
    public static final int TYPE_BLUETOOTH_SCO = 7;
    
    /** Device type describing the Bluetooth Advanced Audio Distribution Profile
     * (A2DP), commonly used for streaming stereo sound over a Bluetooth link.*/
    public static final int TYPE_BLUETOOTH_A2DP = 8;
    
    //--------------end--------------------
    
    /**
     * 蓝牙耳机是否连接
     * @return
     */
    private static boolean isBluetoothHeadsetConnected() { 
        
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        
        return mBluetoothAdapter != null
                && BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
    }
    
    /**
     * 有线耳机是否连接
     * @return boolean
     */
    private static boolean isWiredHeadsetConnected() {

        AudioManager audioManager = (AudioManager) AppUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        return audioManager.isWiredHeadsetOn();
    }
    
    /**
     * Updated only by TypeCHeadsetReceiver, so it stays false unless registerTypeCHeadsetReceiver
     * ran with the switch on.
     */
    private static boolean usbHeadsetAttached = false;
    
    /**
     * 有无耳机插入
     * @return
     */
    public static boolean hasHeadset() {
    	// Checks are ordered cheapest first; the reflective device query runs only when the others
    	// are false.
    	return isBluetoothHeadsetConnected() || isWiredHeadsetConnected() || usbHeadsetAttached || hasHeadsetDevice();
    }
    
    /**
     * A single static instance, so register and unregister always act on the same object and
     * re-registering replaces rather than stacks receivers.
     */
    private static TypeCHeadsetReceiver typeCHeadsetReceiver = new TypeCHeadsetReceiver();
    
    /**
     * 监听耳机事件
     */
    public static void registerTypeCHeadsetReceiver() {
    	if (!ConfigManager.getInstance().getCommonConfigItem().listenerTypeCSwitch()) return;
    	
    	// Unregister first so repeated calls never leave the receiver registered twice; the
    	// exception thrown when it was not yet registered is ignored.
    	try { AppUtils.getApplicationContext().unregisterReceiver(typeCHeadsetReceiver); } catch (Exception e) { }
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
    	intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
    	intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
    	AppUtils.getApplicationContext().registerReceiver(typeCHeadsetReceiver, intentFilter);
    }
    
    public static class TypeCHeadsetReceiver extends BroadcastReceiver {

    	@Override
    	public void onReceive(Context context, Intent intent) {
    		if (intent == null || intent.getAction() == null) return;
    		// When the switch is turned off at runtime, the receiver removes itself on its next
    		// broadcast instead of waiting for an explicit unregister.
    		if (!ConfigManager.getInstance().getCommonConfigItem().listenerTypeCSwitch()) {
    			try { AppUtils.getApplicationContext().unregisterReceiver(typeCHeadsetReceiver); } catch (Exception e) { }
    			return;
    		}
    		String action = intent.getAction();
    		
    		UsbManager usbManager = (UsbManager) AppUtils.getApplicationContext().getSystemService(Context.USB_SERVICE);

    		// Only the first interface of each attached device is checked, and each device
    		// overwrites the flag, so the result reflects the last device in the map, not whether
    		// any device is audio.
    		if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
    			HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
    			if (deviceList == null || deviceList.isEmpty()) return;
    			
    			Collection<UsbDevice> values = deviceList.values();
    			for (UsbDevice device: values) {
    				int cUsbInterfaceCount = device.getInterfaceCount();
    				if (cUsbInterfaceCount > 0) {
    					UsbInterface usbInterface = device.getInterface(0);
    					usbHeadsetAttached = usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO;
    				}
    			}
    		} else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
    			// Detach clears the flag only if the removed device has an audio-class interface
    			// on any index; other devices leave it unchanged.
    			UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
    			if (device == null) return;
    			
    			for (int i = 0; i < device.getInterfaceCount(); i++) {
    				if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO) {
    					usbHeadsetAttached = false;
    					return;
    				}
    			}
    		}
    	}
    }
    
    /**
     * Queries devices through reflection; any returned device of a headset type counts.
     */
    private static boolean hasHeadsetDevice() {
    	
    	// AudioManager.getDevices and AudioDeviceInfo exist only from API 23 (M), so older
    	// versions return false.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
    	
    	AudioManager audioManager = (AudioManager) AppUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    	
    	try {
			java.lang.reflect.Method getDevices = AudioManager.class.getMethod("getDevices", Integer.TYPE);
			// GET_DEVICES_ALL is 0x0001 | 0x0002 = 0x0003, asking for both inputs and outputs.
			Object[] devices = (Object[]) getDevices.invoke(audioManager, HeadsetUtils.GET_DEVICES_ALL);
			for (Object deviceInfo : devices) {
    				
				Method getType = Class.forName("android.media.AudioDeviceInfo").getMethod("getType");
				int type = (Integer) getType.invoke(deviceInfo);
				
				// The type constants mirror AudioDeviceInfo values: 3, 4, 7 and 8.
				if (type == HeadsetUtils.TYPE_WIRED_HEADSET 
						|| type == HeadsetUtils.TYPE_BLUETOOTH_A2DP 
						|| type == HeadsetUtils.TYPE_WIRED_HEADPHONES
						|| type == HeadsetUtils.TYPE_BLUETOOTH_SCO) return true;
			}
    			
    	} catch (Exception e) {} 
    	
		// Reached when no returned device is a headset or any reflective call throws.
		return false;
    }
}
