package com.anythink.splashad.api;

/**
 * Stand-in for the TopOn ad SDK's splash-eye ad (an ad service, not rebuilt here); the stand-in
 * never has one to hand on.
 */
public interface IATSplashEyeAd {
}
