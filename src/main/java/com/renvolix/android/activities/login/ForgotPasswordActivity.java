/*
 * Runs the forgot-password flow inside one container. It shows the email fragment first and shows
 * the loading dialog while that fragment reports a request in progress. After a successful request
 * it swaps in the confirmation fragment. The toolbar back button acts like the system back.
 */
package com.renvolix.android.activities.login;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseCorelessActivity;
import com.renvolix.android.fragments.login.ForgotPasswordConfirmationFragment;
import com.renvolix.android.fragments.login.ForgotPasswordEmailFragment;

public class ForgotPasswordActivity extends BaseCorelessActivity implements ForgotPasswordEmailFragment.PasswordRecoveryListener {

    @OnClick(R.id.button_toolbar_back)
    void onToolbarBackPressed() {
        onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        // The email fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ForgotPasswordEmailFragment fragment = new ForgotPasswordEmailFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_password_retrieval_content, fragment)
                    .commit();
        }
    }

    @Override
    protected void injectComponents() {

    }

    @Override
    public void onPasswordRequested() {
        showLoadingDialog("");
    }

    @Override
    public void onPasswordRequestComplete() {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccessfulPasswordRequest() {
        ForgotPasswordConfirmationFragment confirmationFragment = new ForgotPasswordConfirmationFragment();
        // The replace is not added to the back stack, so pressing back on the confirmation screen
        // leaves the activity instead of returning to the email step.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_password_retrieval_content, confirmationFragment)
                .commit();
    }
}
