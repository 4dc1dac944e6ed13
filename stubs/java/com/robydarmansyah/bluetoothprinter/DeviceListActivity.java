// Stand-in for com.robydarmansyah.bluetoothprinter (not served by any registry): the screen that
// lists the paired Bluetooth devices and returns the one picked.
package com.robydarmansyah.bluetoothprinter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers RESULT_OK with the picked device's address and name, or RESULT_CANCELED on back.
 */
public class DeviceListActivity extends Activity {
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pilih printer");
        setResult(RESULT_CANCELED);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = devices.get(position);
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress())
                        .putExtra(EXTRA_DEVICE_NAME, String.valueOf(device.getName())));
                finish();
            }
        });
        setContentView(list);
        // Since Android 12 the paired list needs BLUETOOTH_CONNECT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
        } else {
            showPaired();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) showPaired();
        else finish();
    }

    private void showPaired() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt == null) return;
        for (BluetoothDevice device : bt.getBondedDevices()) {
            devices.add(device);
            adapter.add(device.getName() + "\n" + device.getAddress());
        }
    }
}
