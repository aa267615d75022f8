/*
 * Produces a fixed list of twenty photo-editor template items and also carries small standalone
 * helpers. buildTemplates picks one of two hard-coded sets by FeatureFlags.singleFrame, then walks
 * a single mutable current item through the list. In each block it fills LayoutRequest objects
 * with a layer, an asset path from getTemplateAssetPath and a size, and
 * TemplateChainBuilder.appendTemplateStep adds the last element, stores current and hands back a
 * fresh item from createTemplateItem. The other static methods share no state: they check an
 * argument, convert dp to pixels, test a Uri, bound a size, size a capacity, and read or write
 * four little-endian bytes.
 */
package photoframe.templates;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;

import layout.LayoutRequest;

import config.FeatureFlags;

import java.util.ArrayList;

/**
 * Builds the built-in template list and holds small helpers for asset paths, sizes and
 * little-endian byte packing.
 */
public class PhotoTemplates {
    /**
     * Returns 20 templates in build order. With FeatureFlags.singleFrame the ids are 0_1 to 0_20, each
     * with one layer-0 element. Otherwise the ids are 1_1 to 1_20, each with a layer-0 element
     * followed by a layer-1 element. The element list order follows the add order.
     */
    public static ArrayList<PhotoEditorModelTemplateItem> buildTemplates() {
        // Filled in build order; a template enters only once it is finished, either through
        // appendTemplateStep or through the final add after the branches.
        ArrayList<PhotoEditorModelTemplateItem> templates = new ArrayList<>();
        // The single template under construction; it is replaced after every step, so elements
        // must go into current.templateElements before the call that swaps it out.
        PhotoEditorModelTemplateItem current;
        // The flag is read once, so one call never mixes the two sets; both branches end with
        // current holding the twentieth template, not yet stored.
        if (FeatureFlags.singleFrame) {
            current = createTemplateItem("0_1");
            LayoutRequest template0 = new LayoutRequest();
            template0.layer = 0;
            template0.assetPath = getTemplateAssetPath("0_1", 0);
            // Widths and heights are float literals set directly; nothing in this builder scales
            // them with dpToPx.
            template0.width = 514F;
            template0.height = 105F;
            // Adds template0 to 0_1's elements, appends 0_1 to templates and returns a new item
            // 0_2. The id passed here must match the id the next block uses for its asset path,
            // because the next block's element is added to that item.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template0, templates, current, "0_2");

            LayoutRequest template1 = new LayoutRequest();
            template1.layer = 0;
            template1.assetPath = getTemplateAssetPath("0_2", 0);
            template1.width = 64F;
            template1.height = 60F;
            // Same pattern: the element built from 0_2 goes into item 0_2, which is then stored,
            // and current becomes 0_3.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template1, templates, current, "0_3");

            LayoutRequest template2 = new LayoutRequest();
            template2.layer = 0;
            template2.assetPath = getTemplateAssetPath("0_3", 0);
            template2.width = 64F;
            template2.height = 60F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template2, templates, current, "0_4");

            LayoutRequest template3 = new LayoutRequest();
            template3.layer = 0;
            template3.assetPath = getTemplateAssetPath("0_4", 0);
            template3.width = 64F;
            template3.height = 60F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template3, templates, current, "0_5");


            LayoutRequest template4 = new LayoutRequest();
            template4.layer = 0;
            template4.assetPath = getTemplateAssetPath("0_5", 0);
            template4.width = 555F;
            template4.height = 27F;
            // After this call templates holds five items, 0_1 through 0_5.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template4, templates, current, "0_6");


            LayoutRequest template5 = new LayoutRequest();
            template5.layer = 0;
            template5.assetPath = getTemplateAssetPath("0_6", 0);
            template5.width = 116F;
            template5.height = 205F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template5, templates, current, "0_7");


            LayoutRequest template6 = new LayoutRequest();
            template6.layer = 0;
            template6.assetPath = getTemplateAssetPath("0_7", 0);
            template6.width = 80F;
            template6.height = 75F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template6, templates, current, "0_8");


            LayoutRequest template7 = new LayoutRequest();
            template7.layer = 0;
            template7.assetPath = getTemplateAssetPath("0_8", 0);
            template7.width = 516F;
            template7.height = 70F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template7, templates, current, "0_9");


            LayoutRequest template8 = new LayoutRequest();
            template8.layer = 0;
            template8.assetPath = getTemplateAssetPath("0_9", 0);
            template8.width = 498F;
            template8.height = 42F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template8, templates, current, "0_10");


            LayoutRequest template9 = new LayoutRequest();
            template9.layer = 0;
            template9.assetPath = getTemplateAssetPath("0_10", 0);
            template9.width = 38F;
            template9.height = 20F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template9, templates, current, "0_11");


            LayoutRequest template10 = new LayoutRequest();
            template10.layer = 0;
            template10.assetPath = getTemplateAssetPath("0_11", 0);
            template10.width = 38F;
            template10.height = 20F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template10, templates, current, "0_12");


            LayoutRequest template11 = new LayoutRequest();
            template11.layer = 0;
            template11.assetPath = getTemplateAssetPath("0_12", 0);
            template11.width = 120F;
            template11.height = 54F;
            // After this call templates holds twelve items and current is 0_13.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template11, templates, current, "0_13");


            LayoutRequest template12 = new LayoutRequest();
            template12.layer = 0;
            template12.assetPath = getTemplateAssetPath("0_13", 0);
            template12.width = 120F;
            template12.height = 114F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template12, templates, current, "0_14");


            LayoutRequest template13 = new LayoutRequest();
            template13.layer = 0;
            template13.assetPath = getTemplateAssetPath("0_14", 0);
            template13.width = 120F;
            template13.height = 114F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template13, templates, current, "0_15");


            LayoutRequest template14 = new LayoutRequest();
            template14.layer = 0;
            template14.assetPath = getTemplateAssetPath("0_15", 0);
            template14.width = 80F;
            template14.height = 58F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template14, templates, current, "0_16");


            LayoutRequest template15 = new LayoutRequest();
            template15.layer = 0;
            template15.assetPath = getTemplateAssetPath("0_16", 0);
            template15.width = 80F;
            template15.height = 58F;
            // 0_15 and 0_16 share the size 80 by 58, yet each points to its own asset file.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template15, templates, current, "0_17");


            LayoutRequest template16 = new LayoutRequest();
            template16.layer = 0;
            template16.assetPath = getTemplateAssetPath("0_17", 0);
            template16.width = 70F;
            template16.height = 154F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template16, templates, current, "0_18");


            LayoutRequest template17 = new LayoutRequest();
            template17.layer = 0;
            template17.assetPath = getTemplateAssetPath("0_18", 0);
            template17.width = 526F;
            template17.height = 46F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template17, templates, current, "0_19");


            LayoutRequest template18 = new LayoutRequest();
            template18.layer = 0;
            template18.assetPath = getTemplateAssetPath("0_19", 0);
            template18.width = 480F;
            template18.height = 106F;
            // The nineteenth store: templates now holds 0_1 to 0_19 and current becomes 0_20, the
            // last item of this branch.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, template18, templates, current, "0_20");


            LayoutRequest template19_0 = new LayoutRequest();
            template19_0.layer = 0;
            template19_0.assetPath = getTemplateAssetPath("0_20", 0);
            template19_0.width = 46F;
            template19_0.height = 190F;
            // The last element goes straight into 0_20's list rather than through
            // appendTemplateStep, which would store 0_20 and start an unused 0_21; 0_20 itself is
            // stored after the branch.
            current.templateElements.add(template19_0);
        } else {
            current = createTemplateItem("1_1");
            LayoutRequest template0 = new LayoutRequest();
            template0.layer = 0;
            // In this branch the layer number and the path suffix match: layer 0 loads 1_1_0.webp
            // and layer 1 below loads 1_1_1.webp.
            template0.assetPath = getTemplateAssetPath("1_1", 0);
            template0.width = 150F;
            template0.height = 240F;
            // Adds the layer-0 element to 1_1's list first and returns a fresh LayoutRequest for
            // layer 1, so the list order is layer 0 then layer 1. The returned request sits in no
            // list until appendTemplateStep adds it.
            LayoutRequest layoutRequestTemplate0 = SlotRequestFactory.createRequest(current.templateElements, template0);
            layoutRequestTemplate0.layer = 1;
            layoutRequestTemplate0.assetPath = getTemplateAssetPath("1_1", 1);
            layoutRequestTemplate0.width = 510F;
            layoutRequestTemplate0.height = 64F;
            // Adds the layer-1 element, stores 1_1 with its two elements and switches current to
            // 1_2.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0, templates, current, "1_2");


            LayoutRequest template0_2 = new LayoutRequest();
            template0_2.layer = 0;
            template0_2.assetPath = getTemplateAssetPath("1_2", 0);
            template0_2.width = 6F;
            template0_2.height = 214F;
            // current is already 1_2 here, so the layer-0 element for 1_2 lands in the right item.
            LayoutRequest layoutRequestTemplate0_2 = SlotRequestFactory.createRequest(current.templateElements, template0_2);
            layoutRequestTemplate0_2.layer = 1;
            layoutRequestTemplate0_2.assetPath = getTemplateAssetPath("1_2", 1);
            layoutRequestTemplate0_2.width = 520F;
            layoutRequestTemplate0_2.height = 56F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_2, templates, current, "1_3");


            LayoutRequest template0_3 = new LayoutRequest();
            template0_3.layer = 0;
            template0_3.assetPath = getTemplateAssetPath("1_3", 0);
            template0_3.width = 264F;
            template0_3.height = 20F;
            LayoutRequest layoutRequestTemplate0_3 = SlotRequestFactory.createRequest(current.templateElements, template0_3);
            layoutRequestTemplate0_3.layer = 1;
            layoutRequestTemplate0_3.assetPath = getTemplateAssetPath("1_3", 1);
            layoutRequestTemplate0_3.width = 515F;
            layoutRequestTemplate0_3.height = 178F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_3, templates, current, "1_4");


            LayoutRequest template0_4 = new LayoutRequest();
            template0_4.layer = 0;
            template0_4.assetPath = getTemplateAssetPath("1_4", 0);
            template0_4.width = 30F;
            template0_4.height = 119F;
            LayoutRequest layoutRequestTemplate0_4 = SlotRequestFactory.createRequest(current.templateElements, template0_4);
            layoutRequestTemplate0_4.layer = 1;
            layoutRequestTemplate0_4.assetPath = getTemplateAssetPath("1_4", 1);
            layoutRequestTemplate0_4.width = 535F;
            layoutRequestTemplate0_4.height = 62F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_4, templates, current, "1_5");


            LayoutRequest template0_5 = new LayoutRequest();
            template0_5.layer = 0;
            template0_5.assetPath = getTemplateAssetPath("1_5", 0);
            template0_5.width = 110F;
            template0_5.height = 200F;
            LayoutRequest layoutRequestTemplate0_5 = SlotRequestFactory.createRequest(current.templateElements, template0_5);
            layoutRequestTemplate0_5.layer = 1;
            layoutRequestTemplate0_5.assetPath = getTemplateAssetPath("1_5", 1);
            layoutRequestTemplate0_5.width = 565F;
            layoutRequestTemplate0_5.height = 28F;
            // Five items, 1_1 to 1_5, are stored once this returns.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_5, templates, current, "1_6");


            LayoutRequest template0_6 = new LayoutRequest();
            template0_6.layer = 0;
            template0_6.assetPath = getTemplateAssetPath("1_6", 0);
            template0_6.width = 110F;
            template0_6.height = 200F;
            LayoutRequest layoutRequestTemplate0_6 = SlotRequestFactory.createRequest(current.templateElements, template0_6);
            layoutRequestTemplate0_6.layer = 1;
            layoutRequestTemplate0_6.assetPath = getTemplateAssetPath("1_6", 1);
            layoutRequestTemplate0_6.width = 505F;
            layoutRequestTemplate0_6.height = 56F;
            // 1_5 and 1_6 use the same layer-0 size, 110 by 200, but different layer-1 sizes.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_6, templates, current, "1_7");


            LayoutRequest template0_7 = new LayoutRequest();
            template0_7.layer = 0;
            template0_7.assetPath = getTemplateAssetPath("1_7", 0);
            template0_7.width = 78F;
            template0_7.height = 82F;
            LayoutRequest layoutRequestTemplate0_7 = SlotRequestFactory.createRequest(current.templateElements, template0_7);
            layoutRequestTemplate0_7.layer = 1;
            layoutRequestTemplate0_7.assetPath = getTemplateAssetPath("1_7", 1);
            layoutRequestTemplate0_7.width = 565F;
            layoutRequestTemplate0_7.height = 220F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_7, templates, current, "1_8");


            LayoutRequest template0_8 = new LayoutRequest();
            template0_8.layer = 0;
            template0_8.assetPath = getTemplateAssetPath("1_8", 0);
            template0_8.width = 65F;
            template0_8.height = 185F;
            LayoutRequest layoutRequestTemplate0_8 = SlotRequestFactory.createRequest(current.templateElements, template0_8);
            layoutRequestTemplate0_8.layer = 1;
            layoutRequestTemplate0_8.assetPath = getTemplateAssetPath("1_8", 1);
            layoutRequestTemplate0_8.width = 520F;
            layoutRequestTemplate0_8.height = 68F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_8, templates, current, "1_9");


            LayoutRequest template0_9 = new LayoutRequest();
            template0_9.layer = 0;
            template0_9.assetPath = getTemplateAssetPath("1_9", 0);
            template0_9.width = 65F;
            template0_9.height = 162F;
            LayoutRequest layoutRequestTemplate0_9 = SlotRequestFactory.createRequest(current.templateElements, template0_9);
            layoutRequestTemplate0_9.layer = 1;
            layoutRequestTemplate0_9.assetPath = getTemplateAssetPath("1_9", 1);
            layoutRequestTemplate0_9.width = 495F;
            layoutRequestTemplate0_9.height = 44F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_9, templates, current, "1_10");


            LayoutRequest template0_10 = new LayoutRequest();
            template0_10.layer = 0;
            template0_10.assetPath = getTemplateAssetPath("1_10", 0);
            template0_10.width = 42F;
            template0_10.height = 15F;
            LayoutRequest layoutRequestTemplate0_10 = SlotRequestFactory.createRequest(current.templateElements, template0_10);
            layoutRequestTemplate0_10.layer = 1;
            layoutRequestTemplate0_10.assetPath = getTemplateAssetPath("1_10", 1);
            layoutRequestTemplate0_10.width = 540F;
            layoutRequestTemplate0_10.height = 210F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_10, templates, current, "1_11");


            LayoutRequest template0_11 = new LayoutRequest();
            template0_11.layer = 0;
            template0_11.assetPath = getTemplateAssetPath("1_11", 0);
            template0_11.width = 40F;
            template0_11.height = 20F;
            LayoutRequest layoutRequestTemplate0_11 = SlotRequestFactory.createRequest(current.templateElements, template0_11);
            layoutRequestTemplate0_11.layer = 1;
            layoutRequestTemplate0_11.assetPath = getTemplateAssetPath("1_11", 1);
            layoutRequestTemplate0_11.width = 210F;
            layoutRequestTemplate0_11.height = 150F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_11, templates, current, "1_12");


            LayoutRequest template0_12 = new LayoutRequest();
            template0_12.layer = 0;
            template0_12.assetPath = getTemplateAssetPath("1_12", 0);
            template0_12.width = 114F;
            template0_12.height = 50F;
            LayoutRequest layoutRequestTemplate0_12 = SlotRequestFactory.createRequest(current.templateElements, template0_12);
            layoutRequestTemplate0_12.layer = 1;
            layoutRequestTemplate0_12.assetPath = getTemplateAssetPath("1_12", 1);
            layoutRequestTemplate0_12.width = 445F;
            layoutRequestTemplate0_12.height = 240F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_12, templates, current, "1_13");


            LayoutRequest template0_13 = new LayoutRequest();
            template0_13.layer = 0;
            template0_13.assetPath = getTemplateAssetPath("1_13", 0);
            template0_13.width = 120F;
            template0_13.height = 110F;
            LayoutRequest layoutRequestTemplate0_13 = SlotRequestFactory.createRequest(current.templateElements, template0_13);
            layoutRequestTemplate0_13.layer = 1;
            layoutRequestTemplate0_13.assetPath = getTemplateAssetPath("1_13", 1);
            layoutRequestTemplate0_13.width = 500F;
            layoutRequestTemplate0_13.height = 166F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_13, templates, current, "1_14");


            LayoutRequest template0_14 = new LayoutRequest();
            template0_14.layer = 0;
            template0_14.assetPath = getTemplateAssetPath("1_14", 0);
            template0_14.width = 120F;
            template0_14.height = 110F;
            LayoutRequest layoutRequestTemplate0_14 = SlotRequestFactory.createRequest(current.templateElements, template0_14);
            layoutRequestTemplate0_14.layer = 1;
            layoutRequestTemplate0_14.assetPath = getTemplateAssetPath("1_14", 1);
            layoutRequestTemplate0_14.width = 296F;
            layoutRequestTemplate0_14.height = 216F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_14, templates, current, "1_15");


            LayoutRequest template0_15 = new LayoutRequest();
            template0_15.layer = 0;
            template0_15.assetPath = getTemplateAssetPath("1_15", 0);
            template0_15.width = 80F;
            template0_15.height = 58F;
            LayoutRequest layoutRequestTemplate0_15 = SlotRequestFactory.createRequest(current.templateElements, template0_15);
            layoutRequestTemplate0_15.layer = 1;
            layoutRequestTemplate0_15.assetPath = getTemplateAssetPath("1_15", 1);
            layoutRequestTemplate0_15.width = 476F;
            layoutRequestTemplate0_15.height = 196F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_15, templates, current, "1_16");


            LayoutRequest template0_16 = new LayoutRequest();
            template0_16.layer = 0;
            template0_16.assetPath = getTemplateAssetPath("1_16", 0);
            template0_16.width = 80F;
            template0_16.height = 58F;
            LayoutRequest layoutRequestTemplate0_16 = SlotRequestFactory.createRequest(current.templateElements, template0_16);
            layoutRequestTemplate0_16.layer = 1;
            layoutRequestTemplate0_16.assetPath = getTemplateAssetPath("1_16", 1);
            layoutRequestTemplate0_16.width = 460F;
            layoutRequestTemplate0_16.height = 220F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_16, templates, current, "1_17");


            LayoutRequest template0_17 = new LayoutRequest();
            template0_17.layer = 0;
            template0_17.assetPath = getTemplateAssetPath("1_17", 0);
            template0_17.width = 72F;
            template0_17.height = 156F;
            LayoutRequest layoutRequestTemplate0_17 = SlotRequestFactory.createRequest(current.templateElements, template0_17);
            layoutRequestTemplate0_17.layer = 1;
            layoutRequestTemplate0_17.assetPath = getTemplateAssetPath("1_17", 1);
            layoutRequestTemplate0_17.width = 552F;
            layoutRequestTemplate0_17.height = 54F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_17, templates, current, "1_18");


            LayoutRequest template0_18 = new LayoutRequest();
            template0_18.layer = 0;
            template0_18.assetPath = getTemplateAssetPath("1_18", 0);
            template0_18.width = 382F;
            template0_18.height = 188F;
            LayoutRequest layoutRequestTemplate0_18 = SlotRequestFactory.createRequest(current.templateElements, template0_18);
            layoutRequestTemplate0_18.layer = 1;
            layoutRequestTemplate0_18.assetPath = getTemplateAssetPath("1_18", 1);
            layoutRequestTemplate0_18.width = 530F;
            layoutRequestTemplate0_18.height = 42F;
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_18, templates, current, "1_19");


            LayoutRequest template0_19 = new LayoutRequest();
            template0_19.layer = 0;
            template0_19.assetPath = getTemplateAssetPath("1_19", 0);
            template0_19.width = 12F;
            template0_19.height = 236F;
            LayoutRequest layoutRequestTemplate0_19 = SlotRequestFactory.createRequest(current.templateElements, template0_19);
            layoutRequestTemplate0_19.layer = 1;
            layoutRequestTemplate0_19.assetPath = getTemplateAssetPath("1_19", 1);
            layoutRequestTemplate0_19.width = 480F;
            layoutRequestTemplate0_19.height = 102F;
            // Stores 1_19, so templates holds nineteen items, and current becomes 1_20.
            current = TemplateChainBuilder.appendTemplateStep(current.templateElements, layoutRequestTemplate0_19, templates, current, "1_20");


            LayoutRequest template0_20 = new LayoutRequest();
            template0_20.layer = 0;
            template0_20.assetPath = getTemplateAssetPath("1_20", 0);
            template0_20.width = 50F;
            template0_20.height = 184F;
            // For the final item only the layer-0 element goes through the factory; the layer-1
            // element is appended directly at the end of the block.
            LayoutRequest layoutRequestTemplate0_20 = SlotRequestFactory.createRequest(current.templateElements, template0_20);
            layoutRequestTemplate0_20.layer = 1;
            layoutRequestTemplate0_20.assetPath = getTemplateAssetPath("1_20", 1);
            layoutRequestTemplate0_20.width = 270F;
            layoutRequestTemplate0_20.height = 130F;
            // A direct add instead of appendTemplateStep, so no 1_21 item is created; the list
            // still ends layer 0 then layer 1.
            current.templateElements.add(layoutRequestTemplate0_20);
        }
        templates.add(current);

        // Returns twenty items in id order, starting with 0_1 or 1_1.
        return templates;
    }

    public static PhotoEditorModelTemplateItem createTemplateItem(String id) {
        PhotoEditorModelTemplateItem templateResVo = new PhotoEditorModelTemplateItem();
        templateResVo.imagePath = "assets://".concat("template").concat("/").concat(id).concat("_preview.webp");
        templateResVo.backgroundPath = "assets://".concat("template").concat("/").concat(id).concat("_fg.webp");
        templateResVo.id = id;
        return templateResVo;
    }

    /**
     * Throws IllegalArgumentException with str as its message when z is false, and returns quietly
     * otherwise; str is passed through as given, so a null message is allowed.
     */
    public static void checkArgument(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static String getTemplateAssetPath(String str, int i) {
        return "assets://".concat("template").concat("/").concat(str).concat("_") + i + ".webp";
    }

    /**
     * Converts dp to pixels with the device's display metrics: applyDimension multiplies dp by the
     * density, and the int cast then truncates toward zero. So 10.5 dp at density 2.0 gives 21,
     * and 3 dp at density 1.5 gives 4.5, returned as 4. A null context throws
     * NullPointerException.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * True only for a non-null Uri with scheme content and authority media. Because the comparison
     * starts from the string literals, a Uri with no scheme or authority returns false instead of
     * throwing.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Integer.MIN_VALUE in either argument gives false, as does a width above 512 or a height
     * above 384. Both limits are inclusive, so 512 by 384 is accepted and 513 by 10 is not.
     */
    public static boolean isWithinMaxSize(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * Reads four bytes starting at offset as a little-endian unsigned 32-bit value; offset + 3
     * must lie inside the array, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static long readUnsignedInt(byte[] bytes, int offset) {
            // Masking with 255 removes the sign extension of Java's signed byte, so 0xFF becomes
            // 255 rather than -1 before shifting.
            int byte0 = bytes[offset] & 255;
            int byte1 = (bytes[offset + 1] & 255) << 8;
            int byte2 = (bytes[offset + 2] & 255) << 16;
            int byte3 = (bytes[offset + 3] & 255) << 24;
            // The combined int is negative whenever the top byte has its high bit set.
            int value = byte0 | byte1 | byte2 | byte3;
            // Widening and masking with 0xFFFFFFFFL restores the unsigned value: bytes 01 00 00 80
            // give the int -2147483647, which becomes 2147483649.
            return (long) value & 0xFFFFFFFFL;
    }

    /**
     * Returns a capacity large enough that expectedSize stays at or below three quarters of it.
     */
    public static int growCapacity(int expectedSize) {
            int capacity;
            // Small sizes skip the division: 0 gives 1 and 2 gives 3.
            if (expectedSize < 3) {
                capacity = expectedSize + 1;
            } else if (expectedSize < 1073741824) {
                // Divides by the 0.75 ratio and adds one before truncating: 3 gives 5, 10 gives 14
                // (13.33 + 1) and 12 gives 17.
                capacity = (int) ((float) expectedSize / 0.75F + 1.0F);
            } else {
                // Every size of 1073741824 (2^30) or more maps to Integer.MAX_VALUE instead of the
                // scaled value.
                capacity = Integer.MAX_VALUE;
            }

            return capacity;
    }

    /**
     * Writes the low 32 bits of longVal into dest[pos] to dest[pos + 3], least significant byte
     * first, the inverse of readUnsignedInt for values 0 to 4294967295. The value comes before the
     * position here, unlike readUnsignedInt's argument order. Bits above 32 are dropped, so
     * 0x100000001 writes 01 00 00 00.
     */
    public static void writeUnsignedInt(byte[] dest, long longVal, int pos) {
            int bytes = 0;

            // Exactly four passes; pos + 3 must lie within dest, or an
            // ArrayIndexOutOfBoundsException is thrown after the earlier bytes are already
            // written.
            while (bytes < 4) {
                // Keeps only the lowest byte, so 0x12345678 writes 78, then 56, 34 and 12 as the
                // shift below moves each byte down.
                dest[pos + bytes] = (byte) ((int) (255L & longVal));
                // Arithmetic shift: for a negative value such as -1 the vacated bits fill with
                // ones, so all four bytes come out as 0xFF, which readUnsignedInt returns as
                // 4294967295.
                longVal >>= 8;
                ++bytes;
            }

    }

}
