/*
 * Pairs two values, `q` and `r`, for whichever callback needs them: the first constructor serves
 * f, the second serves a, and the third serves c. Each method casts both fields to the types its
 * constructor stored, so calling it on an instance built by another constructor throws
 * ClassCastException.
 */
package androidx.media2.player;

import androidx.media2.common.SessionPlayer;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class k0_2 implements MediaPlayer.j0_2, a8.b_2.a_2 {
    public final Object q;
    public final Object r;

    public k0_2(MediaPlayer.e0_2 owner, List tracks) {
        this.q = owner;
        this.r = tracks;
    }

    public k0_2(u9.j_2 taskSource, kb.z_2 report) {
        this.q = taskSource;
        this.r = report;
    }

    public k0_2(y7.g_2 target, Map counts) {
        this.q = target;
        this.r = counts;
    }

    /**
     * Exactly one side is called: `a` with a non-null exception, otherwise `b` with the stored
     * report.
     */
    public void a(Exception exc) {
        u9.j_2 taskSource = (u9.j_2) this.q;
        kb.z_2 report = (kb.z_2) this.r;
        if (exc != null) {
            taskSource.a(exc);
        } else {
            taskSource.b(report);
        }
    }

    @Override
    public Object c() {
        y7.g_2 target = (y7.g_2) this.q;
        Map counts = (Map) this.r;
        // One G call per entry, so an empty map reports nothing. Keys must be String and values
        // Integer, or the casts throw.
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            target.i.G(((Integer) entry.getValue()).intValue(), w7.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public void f(SessionPlayer.a_2 callback) {
        MediaPlayer.e0_2 owner = (MediaPlayer.e0_2) this.q;
        List tracks = (List) this.r;
        // `this$0` is the instance that encloses the owner, and it is reported as the player whose
        // tracks changed.
        callback.onTracksChanged(owner.this$0, tracks);
    }
}
