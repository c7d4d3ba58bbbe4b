// The page script the web tab's client (app.browser.chrome.BrowserWebViewClient) injects when a
// page has loaded: it finds the page's video sources and m3u8 playlist links and hands each, once
// a page, to the app's bridge (JsInterface, app.browser.chrome.JsBridge), which checks its type
// and lists it for the download button.
function processPageToFindPlayListsOnHighLevelTrigger(pageUrl) {
    if (JsInterface.checkedUrl(pageUrl)) return;
    JsInterface.setCheckedUrl(pageUrl);
    var found = [];
    var names = [];
    var poster = '';
    var media = document.querySelectorAll('video, video source, a[href*=".m3u8"]');
    for (var i = 0; i < media.length; i++) {
        var url = media[i].src || media[i].href;
        if (media[i].poster) poster = media[i].poster;
        if (url && url.indexOf('http') == 0 && found.indexOf(url) < 0) {
            found.push(url);
            // Each video is named by its own title (a source's by its video's), else by its file name.
            var parent = media[i].tagName == 'SOURCE' ? media[i].parentNode : null;
            names.push(media[i].title || (parent && parent.title) || url.split(/[?#]/)[0].split('/').pop());
        }
    }
    for (var j = 0; j < found.length; j++) {
        JsInterface.onXnxVideoIntercept(pageUrl, JSON.stringify(
            {m3u8_video_url: found[j], video_title: names[j], image_url: poster}));
    }
}
