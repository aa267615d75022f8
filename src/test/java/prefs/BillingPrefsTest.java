package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vallerel.naturephotoeditor.photoframe.billin.BillingPremiumState;
import com.vallerel.naturephotoeditor.photoframe.billin.BillingStatus;
import com.vallerel.naturephotoeditor.photoframe.database.database.NaturePhotoDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        NaturePhotoDb.INSTANCE.close();
        NaturePhotoDb.INSTANCE = null;
    }

    @Test
    public void freeUntilAPurchaseIsSavedThenPremiumOnEveryRead() {
        BillingPrefs fresh = new BillingPrefs(context);
        assertFalse(fresh.isPurchased());
        assertEquals(BillingStatus.Showdialog, fresh.getStatus());
        assertEquals(BillingPremiumState.H_NONE, fresh.getPremiumState());
        assertNull(fresh.getSavedPurchase(null));

        fresh.setPurchased(true);
        fresh.editor.putString("hPurchaseData", "{\"orderId\":\"GPA.1\",\"productId\":\"sixmonth_sub\"}");
        fresh.editor.putString("hPremiumState", BillingPremiumState.H_DAY1.toString());
        fresh.editor.commit();

        BillingPrefs later = new BillingPrefs(context);
        assertTrue(later.isPurchased());
        assertTrue(later.isPremium());
        assertTrue(later.c());
        assertNull(later.getStatus());
        assertEquals(BillingPremiumState.PREMIUM_SUBSCRIPTION, later.getPremiumState());
        assertEquals("GPA.1", later.getSavedPurchase(null).getOrderId());
    }
}
