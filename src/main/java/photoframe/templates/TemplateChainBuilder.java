/*
 * Closes one step of the template chain that PhotoTemplates.buildTemplates walks. The step's
 * element joins builder, the finished item joins templates, and the caller continues with a new
 * item named nextId.
 */
package photoframe.templates;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;

import java.util.ArrayList;
import java.util.List;

import layout.LayoutRequest;

public final class TemplateChainBuilder {
    // Adds the last element to the current template, stores that template and starts the next one.
    public static PhotoEditorModelTemplateItem appendTemplateStep(List<LayoutRequest> builder,
                                                                  LayoutRequest template,
                                                                  ArrayList<PhotoEditorModelTemplateItem> templates,
                                                                  PhotoEditorModelTemplateItem current,
                                                                  String nextId) {
        // Callers pass current.templateElements as builder, so the element joins current before
        // current is stored and replaced.
        builder.add(template);
        templates.add(current);
        return PhotoTemplates.createTemplateItem(nextId);
    }
}
