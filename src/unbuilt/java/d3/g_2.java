/*
 * Holds four untyped slots, a to d, whose meaning depends on which constructor filled them, so a
 * method works only when the slots hold the types it casts to. With int mode 4, a lists added
 * fragments, b maps each fragment's v_3 to its state manager, and c keeps saved states; the
 * fragment methods use these. The (parent, evaluator) constructor builds a chained variable scope
 * that u, v, w, x, r, s and t read and write. Mode 3 supplies the map behind the dependency sort
 * in d and b, and l keeps one shared instance built from a context.
 */
package d3;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.fragment.app.FragmentState;
import androidx.fragment.app.FragmentStateManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import l2.q_2;

import s.h_2;

import u.i_2;

public class g_2 {
    /**
     * Shared instance, created lazily by l.
     */
    public static g_2 e;
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    /**
     * Any value other than 3, 4 or 5 falls through to the first branch, which sets three u.e_2
     * objects and a 32-slot i_2 array.
     */
    public g_2(int i) {
        if (i != 3) {
            if (i != 4) {
                if (i != 5) {
                    this.a = new u.e_2<>(256, 0);
                    this.b = new u.e_2<>(256, 0);
                    this.c = new u.e_2<>(256, 0);
                    this.d = new i_2[32];
                    return;
                }
                this.a = new s.a_2<>();
                this.b = new SparseArray<>();
                this.c = new s.e_2<>(10);
                this.d = new s.a_2<>();
                return;
            }
            // Mode 4 leaves d null, but n reads d as a FragmentManagerViewModel, so d must be set
            // before n handles a retained fragment.
            this.a = new ArrayList<>();
            this.b = new HashMap<>();
            this.c = new HashMap<>();
            return;
        }
        this.a = new u.e_2<>(10, 1);
        this.b = new h_2<>();
        this.c = new ArrayList<>();
        this.d = new HashSet<>();
    }

    /**
     * c holds this scope's variables and d the names that v and w refuse to overwrite; a is the
     * enclosing scope or null, and b evaluates values against this scope.
     */
    public g_2(g_2 parent, q_2 evaluator) {
        this.c = new HashMap();
        this.d = new HashMap();
        this.a = parent;
        this.b = evaluator;
    }

    public g_2(Context context, i3.a_2 taskExecutor) {
        // The four helpers receive the application context, not the context passed in.
        Context applicationContext = context.getApplicationContext();
        this.a = new a_2(applicationContext, taskExecutor);
        this.b = new b_2(applicationContext, taskExecutor);
        this.c = new e_2(applicationContext, taskExecutor);
        this.d = new f_2(applicationContext, taskExecutor);
    }

    /**
     * Recursing on the cause makes d a chain of these holders that ends with null after the last
     * cause.
     */
    public g_2(Throwable throwable, tb.a_2 stackTrimmer) {
        this.a = throwable.getLocalizedMessage();
        this.b = throwable.getClass().getName();
        this.c = stackTrimmer.b(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.d = cause != null ? new g_2(cause, stackTrimmer) : null;
    }

    public g_2(LinearLayout linearLayout, CardView cardView, AppCompatImageView appCompatImageView, TextView textView) {
        this.a = linearLayout;
        this.b = cardView;
        this.c = appCompatImageView;
        this.d = textView;
    }

    public g_2(Toolbar toolbar, TextView textView, TextView secondTextView, Toolbar innerToolbar) {
        this.a = toolbar;
        this.b = textView;
        this.c = secondTextView;
        this.d = innerToolbar;
    }

    public g_2(ConstraintLayout constraintLayout, LinearLayout linearLayout, ConstraintLayout contentLayout, LinearLayout bottomLayout) {
        this.a = constraintLayout;
        this.b = linearLayout;
        this.c = contentLayout;
        this.d = bottomLayout;
    }

    public g_2(q3.a_2 primaryValue, q3.a_2 secondaryValue, q3.b_2 primaryAmount, q3.b_2 secondaryAmount) {
        this.a = primaryValue;
        this.b = secondaryValue;
        this.c = primaryAmount;
        this.d = secondaryAmount;
    }

    public g_2(a.b_2 service, a.a_2 callback, ComponentName componentName) {
        this.a = new Object();
        this.b = service;
        this.c = callback;
        this.d = componentName;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their arguments and return that first instance.
     */
    public static synchronized g_2 l(Context context, i3.a_2 taskExecutor) {
        if (e == null) {
            e = new g_2(context, taskExecutor);
        }
        return e;
    }

    /**
     * Depth-first topological sort: arrayList collects finished nodes in dependency-first order,
     * and hashSet holds the nodes on the current path. Meeting a node already on the path is a
     * cycle and throws. Example: with A mapped to [B] and B to nothing, d(A) finishes B first and
     * leaves [B, A].
     */
    public void d(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (!hashSet.contains(obj)) {
            hashSet.add(obj);
            ArrayList edges = (ArrayList) ((h_2) b).getOrDefault(obj, null);
            if (edges != null) {
                int size = edges.size();
                for (int i = 0; i < size; i++) {
                    d(edges.get(i), arrayList, hashSet);
                }
            }
            // Taking the node off the path before adding it to the output means a later path that
            // reaches it is stopped by the contains check at the top.
            hashSet.remove(obj);
            arrayList.add(obj);
            return;
        }
        throw new RuntimeException("This graph contains cyclic dependencies");
    }

    /**
     * An existing non-null entry is kept, but a null placeholder left by n is replaced, since get
     * returns null for both.
     */
    public void m(FragmentStateManager stateManager) {
        Fragment fragment = stateManager.c;
        String str = fragment.v_3;
        if (((HashMap) b).get(str) != null) {
            return;
        }
        ((HashMap) b).put(fragment.v_3, stateManager);
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * The duplicate check runs outside the lock; only the add is synchronized on the list.
     */
    public void a(Fragment fragment) {
        if (((ArrayList) a).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList) a)) {
            ((ArrayList) a).add(fragment);
        }
        fragment.B = true;
    }

    /**
     * Child scope whose lookups fall back to this one and that shares the same evaluator.
     */
    public g_2 r() {
        return new g_2(this, (q_2) b);
    }

    public m9.n_2 s(m9.n_2 value) {
        return ((q_2) b).e(this, value);
    }

    /**
     * Runs each statement in iterator order and keeps the last result; an m9.f_2 result stops the
     * loop and is returned at once. With no statements the result is m9.n_2.g.
     */
    public m9.n_2 t(m9.d_2 statements) {
        q_2 evaluator = (q_2) b;
        m9.n_2 result = m9.n_2.g;
        Iterator<Integer> iterator = statements.s();
        while (iterator.hasNext()) {
            int intValue = iterator.next().intValue();
            result = evaluator.e(this, statements.p(intValue));
            if (result instanceof m9.f_2) {
                break;
            }
        }
        return result;
    }

    /**
     * Writes null instead of removing the key, so the slot stays until c purges nulls; the log
     * fires only when a non-null manager was replaced.
     */
    public void n(FragmentStateManager stateManager) {
        Fragment fragment = stateManager.c;
        if (fragment.R) {
            ((FragmentManagerViewModel) d).removeRetainedFragment(fragment);
        }
        if (((HashMap) b).put(fragment.v_3, null) == null) {
            return;
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    public void p(Fragment fragment) {
        synchronized (((ArrayList) a)) {
            ((ArrayList) a).remove(fragment);
        }
        fragment.B = false;
    }

    /**
     * Drops every null placeholder that n left in b.
     */
    public void c() {
        ((HashMap) b).values().removeAll(Collections.singleton(null));
    }

    /**
     * Searches this scope, then each parent in turn; a name defined nowhere throws with that name
     * in the message.
     */
    public m9.n_2 u(String str) {
        if (((Map) c).containsKey(str)) {
            return (m9.n_2) ((Map) c).get(str);
        }
        g_2 parent = (g_2) a;
        if (parent != null) {
            return parent.u(str);
        }
        throw new IllegalArgumentException(String.format("%s is not defined", str));
    }

    /**
     * Defines or deletes a name in this scope only; names in d are left untouched, and a null
     * value removes the entry.
     */
    public void v(String str, m9.n_2 value) {
        if (((Map) d).containsKey(str)) {
            return;
        }
        if (value == null) {
            ((Map) c).remove(str);
        } else {
            ((Map) c).put(str, value);
        }
    }

    /**
     * Returns the previous state stored under str, both when storing and when removing.
     */
    public FragmentState q(String str, FragmentState fragmentState) {
        if (fragmentState != null) {
            return (FragmentState) ((HashMap) c).put(str, fragmentState);
        }
        return (FragmentState) ((HashMap) c).remove(str);
    }

    /**
     * When the name is not local but an enclosing scope defines it, the write goes to that scope;
     * otherwise it acts like v on this scope.
     */
    public void w(String str, m9.n_2 value) {
        if (!((Map) c).containsKey(str) && (g_2) a != null && ((g_2) a).x(str)) {
            ((g_2) a).w(str, value);
            return;
        }
        if (((Map) d).containsKey(str)) {
            return;
        }
        if (value == null) {
            ((Map) c).remove(str);
        } else {
            ((Map) c).put(str, value);
        }
    }

    public boolean x(String str) {
        if (((Map) c).containsKey(str)) {
            return true;
        }
        g_2 parent = (g_2) a;
        if (parent != null) {
            return parent.x(str);
        }
        return false;
    }

    public Fragment e(String who) {
        FragmentStateManager stateManager = (FragmentStateManager) ((HashMap) b).get(who);
        if (stateManager != null) {
            return stateManager.c;
        }
        return null;
    }

    /**
     * Unlike e, this also searches each active fragment's child store fragment.K.c recursively,
     * and returns the first match.
     */
    public Fragment f(String who) {
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) b).values()) {
            if (stateManager != null) {
                Fragment fragment = stateManager.c;
                if (!who.equals(fragment.v_3) && (fragment = fragment.K.c.f(who)) == null) {
                    continue;
                }
                return fragment;
            }
        }
        return null;
    }

    public FragmentStateManager j(String str) {
        return (FragmentStateManager) ((HashMap) b).get(str);
    }

    /**
     * Falls back to a new empty list when a's b returns null.
     */
    public ArrayList i() {
        ArrayList keys = (ArrayList) ((m0.c_2) a).b();
        return keys == null ? new ArrayList<>() : keys;
    }

    /**
     * Null placeholders in b show up as null entries in the result; g skips them.
     */
    public List<Fragment> h() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) b).values()) {
            arrayList.add(stateManager != null ? stateManager.c : null);
        }
        return arrayList;
    }

    public List<FragmentStateManager> g() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) b).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    /**
     * The emptiness check runs without the lock; the copy is taken under it, so callers get a
     * snapshot.
     */
    public List<Fragment> k() {
        if (((ArrayList) a).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) a)) {
            return new ArrayList<>((ArrayList) a);
        }
    }

    /**
     * Maps obj to a null edge list only when b's e returns a negative value for it; otherwise b
     * keeps its current entry.
     */
    public void b(Object obj) {
        if (((h_2) b).e(obj) < 0) {
            ((h_2) b).put(obj, null);
        }
    }

    /**
     * The list is cleared before it is passed to a.a, so it ends up holding only what a adds.
     */
    public void o(ArrayList arrayList) {
        arrayList.clear();
        ((m0.c_2) a).a(arrayList);
    }
}
