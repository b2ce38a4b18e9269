/*
 * Carries one boolean, whether banner ads may show; AppActivity passes it to
 * AdsModel.setBannerEnabled.
 */
package org.cocos2dx.cpp.mvp.handler;

public interface FirebaseListener {
    void onGetShowBannerAds(boolean show);
}
