/*
 * Reads the scanned text as a Uri and copies its aid and fr_ratio query values into the
 * sale_man_id and sale_man_get extras of SalaManIdActivity; a missing fr_ratio is passed as null.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvilor.merchant.qrcode.QRScanningActivity;

/**
 * Scans a salesman's join code, a link such as "...?aid=X&fr_ratio=Y", and opens SalaManIdActivity
 * with the salesman code and share it carries.
 */
public class JoinScanActivity extends QRScanningActivity {

    @Override
    protected void onScanResult(String result) {
        Uri uri = TextUtils.isEmpty(result) ? null : Uri.parse(result);
        // Opaque text such as mailto:x is rejected first, because getQueryParameter throws on it;
        // other text without an aid gives null.
        String salesmanId = uri == null || !uri.isHierarchical() ? null : uri.getQueryParameter("aid");
        dismissLoadingDialog();
        // A scan without a salesman code ends the flow, as in ScanAuthActivity.
        if (TextUtils.isEmpty(salesmanId)) {
            Toast.makeText(this, "错误的业务员码", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Intent intent = new Intent(this, SalaManIdActivity.class);
        intent.putExtra("sale_man_id", salesmanId);
        intent.putExtra("sale_man_get", uri.getQueryParameter("fr_ratio"));
        startActivity(intent);
        finish();
    }
}
