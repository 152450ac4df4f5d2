/*
 * Sets the Authenticator field on a ForgotPasswordEmailFragment, calling the provider once per
 * injection.
 */
package com.renvolix.android.fragments.login;

import com.renvolix.android.core.interfaces.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordEmailFragment_MembersInjector implements MembersInjector<ForgotPasswordEmailFragment> {
  private final Provider<Authenticator> mAuthenticatorProvider;

  public ForgotPasswordEmailFragment_MembersInjector(final Provider<Authenticator> mAuthenticatorProvider) {
    // This check runs only when Java assertions are enabled, so a null provider otherwise surfaces
    // later on get.
    assert mAuthenticatorProvider != null;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
  }

  public static MembersInjector<ForgotPasswordEmailFragment> create(
      final Provider<Authenticator> mAuthenticatorProvider) {
    return new ForgotPasswordEmailFragment_MembersInjector(mAuthenticatorProvider);
  }

  @Override
  public void injectMembers(final ForgotPasswordEmailFragment instance) {
    // A null fragment fails fast with a message instead of a bare field access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does no null check on the instance.
   */
  public static void injectMAuthenticator(final ForgotPasswordEmailFragment instance,
      final Provider<Authenticator> mAuthenticatorProvider) {
    instance.mAuthenticator = mAuthenticatorProvider.get();
  }
}
