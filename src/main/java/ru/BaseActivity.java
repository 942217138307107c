package ru;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base of the app's activities: sets the layout from getLayoutId() and binds it, and offers the
 * toolbar, fragment, progress, toast and clipboard helpers the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * Makes the toolbar the action bar with an up arrow; up acts as the back key.
     */
    public void initToolbar(MaterialToolbar toolbar) {
        setSupportActionBar(toolbar);
        setDisplayHomeAsUpEnabled(true);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces (or, with replace false, adds over) the container's fragment; the back stack entry
     * is named by the title, which the action bar shows (if the activity has one).
     */
    public void showFragment(int containerId, Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (replace) {
            transaction.replace(containerId, fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        if (addToBackStack) transaction.addToBackStack(title);
        transaction.commitAllowingStateLoss();
        if (!TextUtils.isEmpty(title) && getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    /**
     * Shows a spinner over the content, created on first use.
     */
    public void showProgressBar() {
        if (progressBar == null) {
            progressBar = new ProgressBar(this);
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
    }

    public void hideProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void copyTextToBuffer(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        showToast(R.string.base_copied);
    }
}
