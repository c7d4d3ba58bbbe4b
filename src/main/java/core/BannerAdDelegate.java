package core;

import app.ads.AdListener2;

/** The listener an AnyThink banner loader reports to: a network loader listener (AdListener2). */
public interface BannerAdDelegate extends AdListener2 {
}
