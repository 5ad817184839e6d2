/*
 * Lets the user pick front and back ID images from any content provider, shows each as a
 * thumbnail, and keeps it as Base64 text. The request code used to launch the picker tells
 * onActivityResult which side was chosen. Next passes both strings to IDCardInfoConfirmActivity
 * only when both exist. The page joins the ActivityCollector group, so a later finishAll closes
 * it.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorix.liangzijin.welnorix.R;
import com.welnorix.liangzijin.welnorix.Utils.ActivityCollector;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class IDCardInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_positive)
    ImageView ivPositive;
    @BindView(R.id.iv_reverse)
    ImageView ivReverse;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Request codes that tie a picker result back to the front or back image.
     */
    private static final int POSITIVE = 1;
    private static final int REVERSE = 2;
    /**
     * Null until an image for that side is read; a later pick replaces it.
     */
    private String positiveImage;
    private String reverseImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_info);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        tvTitle.setText("身份认证");
    }

    @OnClick({R.id.iv_back, R.id.iv_positive, R.id.iv_reverse, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_positive:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), POSITIVE);
                break;
            case R.id.iv_reverse:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REVERSE);
                break;
            case R.id.tv_next:
                // Both sides are required; if either is still null, the flow stops here with a
                // hint.
                if (positiveImage == null || reverseImage == null)
                    Toast.makeText(this, "请上传身份证正反面", Toast.LENGTH_SHORT).show();
                else
                    startActivity(new Intent(this, IDCardInfoConfirmActivity.class)
                            .putExtra("positiveImage", positiveImage)
                            .putExtra("reverseImage", reverseImage));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI changes nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Uri uri = data.getData();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the whole stream into memory in 4 KB chunks; e.g. a 10000-byte image takes
            // three reads of 4096, 4096 and 1808 bytes.
            while ((len = in.read(buffer)) != -1)
                out.write(buffer, 0, len);
            in.close();
            byte[] bytes = out.toByteArray();
            // NO_WRAP keeps the Base64 text on one line, without line breaks.
            String image = Base64.encodeToString(bytes, Base64.NO_WRAP);
            if (requestCode == POSITIVE) {
                positiveImage = image;
                // The same bytes are decoded for the preview; a non-image file yields a null
                // bitmap and an empty view.
                ivPositive.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } else if (requestCode == REVERSE) {
                reverseImage = image;
                ivReverse.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
        } catch (Exception e) {
            // Any read failure, including a null stream, keeps the previous image and shows a
            // toast.
            Log.e("------", e.toString());
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }
}
