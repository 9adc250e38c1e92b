package app.device2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.view.WindowManager

/** The device services that the device-info functions read: the Bluetooth adapter and the window manager. */
class DeviceInfoProvider(context: Context) {

    /** The device's Bluetooth adapter; null on a device without Bluetooth. */
    val bluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    val _windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
