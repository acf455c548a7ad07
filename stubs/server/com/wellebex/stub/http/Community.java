// Stand-in for the community page of social_communication_url (the 社交 tab): the posts users made and a form to post.
package com.wellebex.stub.http;

import com.wellebex.stub.http.HttpStub.Req;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区 (/im-client/sign): a form posting text with an optional picture to /im-client/post, then the posts, newest first,
 * each with its time and its picture (/im-client/picture?id=N, N its number). Empty text or a file that is not an image
 * is refused with an error page (400); a stored post answers 303 back to the page.
 */
final class Community {

    /** A post: its text, time and picture (content type and bytes; null without one). */
    static final class Post {
        final String text;
        final String time;
        final String type;
        final byte[] picture;

        Post(String text, String time, String type, byte[] picture) {
            this.text = text;
            this.time = time;
            this.type = type;
            this.picture = picture;
        }
    }

    /** the posts, oldest first; post N is posts.get(N - 1) */
    final List<Post> posts = new ArrayList<Post>();

    Community(HttpStub stub) {
        posts.add(new Post("螺纹钢夜盘放量下跌，明天还有支撑吗？", "2026-01-05 21:32", null, null));
        posts.add(new Post("原油站上70美元，多单继续持有。", "2026-01-06 09:15", null, null));
        stub.route("/im-client/sign", this::list);
        stub.route("/im-client/post", this::post);
        stub.route("/im-client/picture", this::picture);
    }

    private void list(Req r) throws IOException {
        StringBuilder b = new StringBuilder("<form method=\"post\" action=\"/im-client/post\" enctype=\"multipart/form-data\">"
                + "<textarea name=\"content\"></textarea><input type=\"file\" name=\"picture\" accept=\"image/*\"><button type=\"submit\">发布</button></form><ul>");
        synchronized (posts) {
            for (int i = posts.size() - 1; i >= 0; i--) {
                Post p = posts.get(i);
                b.append("<li><p>").append(Pages.esc(p.text)).append("</p><span>").append(p.time).append("</span>")
                        .append(p.picture == null ? "" : "<img src=\"/im-client/picture?id=" + (i + 1) + "\">").append("</li>");
            }
        }
        Pages.page(r, 200, "社区", b.append("</ul>").toString());
    }

    private void post(Req r) throws IOException {
        Object[] file = r.files.get("picture");
        // a file input with nothing chosen sends an empty part
        boolean picture = file != null && ((byte[]) file[2]).length > 0;
        if (r.get("content").isEmpty() || picture && !((String) file[1]).startsWith("image/")) {
            Pages.errorPage(r, 400, r.get("content").isEmpty() ? "发布内容为空" : "图片格式不支持: " + file[1]);
            return;
        }
        synchronized (posts) {
            posts.add(new Post(r.get("content"), HttpStub.now("yyyy-MM-dd HH:mm"), picture ? (String) file[1] : null, picture ? (byte[]) file[2] : null));
        }
        r.ex.getResponseHeaders().set("Location", "/im-client/sign");
        r.send(303, "text/html; charset=utf-8", new byte[0]);
    }

    private void picture(Req r) throws IOException {
        int n = UserCentre.parseInt(r.get("id"), 0);
        Post p;
        synchronized (posts) {
            p = n < 1 || n > posts.size() ? null : posts.get(n - 1);
        }
        if (p == null || p.picture == null) {
            Pages.errorPage(r, 404, "图片不存在: " + r.get("id"));
            return;
        }
        r.send(200, p.type, p.picture);
    }
}
