// Stand-in for the Umeng share SDK (SHARE_MEDIA): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, MORE, SMS, EMAIL, FLICKR, FOURSQUARE, TUMBLR, POCKET, PINTEREST,
    LINKEDIN, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
