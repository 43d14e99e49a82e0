/*
 * Renders a macro element by looking up its configured macro and drawing the macro's widgets,
 * either once or once per item of a bound collection. generate skips the element on a failed role
 * check or a removed flag, resolves the bound bean, and decides how many times to call build.
 * build layers the item over the page values and merges this macro's parameters over those of any
 * enclosing macro. It sets both into ActionLocal while drawing and restores them afterwards, so
 * nested macros see their parent's parameters only while inside it.
 */
package taiji.snappy.web.widget.macro;

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.PageContext;

import taiji.snappy.toolkit.util.Result;
import taiji.snappy.web.WebInterface;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Macro;
import taiji.snappy.web.model.MacroElement;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.area.FormAreaCreator;

/**
 * Macro generator.
 *
 */
public class MacroCreatorUtil
{
    /**
     * Generate the macro.
     * @param pageContext The page context.
     * @param element The macro element.
     * @param values Page values.
     */
    public static void generate(PageContext pageContext, MacroElement element, PageValues values) throws SnappyWebException
    {
        // Check role
        WebInterface webInterface = SnappyWebConfiguration.getConfiguration().getAbstractInterface();
        // With no interface configured there is no role check; otherwise an unpermitted role draws
        // nothing.
        if (webInterface != null && ! webInterface.isPermitted(pageContext.getRequest(), element.getRole()))
            return;

        // Check removed
        if (SnappyWebUtils.toBool(element.getRemoved()))
            return;

        // Find macro
        String macroId = element.getType();
        Macro macro = SnappyWebConfiguration.getConfiguration().getMacro(macroId);

        // An unknown macro type is skipped silently rather than raising SnappyWebException.
        if (macro == null)
        {
            return;
        }

        // Macro parameters
        PageValues macroValues = new PageValues();
        // Element attributes are loaded first, so properties set next override any attribute of
        // the same name.
        macroValues.setBeanValue(element);
        if (element.getProperties() != null)
            macroValues.setBeanValue(element.getProperties());

        // Bean name
        Object bean = element.getBeanObject();
        // A null or empty bean name draws once against the page values, with no index.
        if (bean == null || (bean instanceof String && ((String) bean).length() == 0))
        {
            // Call once with the main bean
            build(pageContext, macro, values, macroValues, null, -1);
        }
        else
        {
            // Check bean type
            Object valueObject = null;
            // A string bean is a name resolved against the page; any other object is used as the
            // data itself.
            if (bean instanceof String)
                valueObject = SnappyWebUtils.getValueObject(pageContext, (String) bean, values);
            else
                valueObject = bean;

            // Call for all items
            if ((valueObject instanceof Result && ((Result) valueObject).isIterator()) ||
                    (!(valueObject instanceof Result) && valueObject instanceof Iterator))
            {
                // Call for iterated object
                Iterator<?> it = (Iterator<?>) valueObject;
                // Indexes count from 0, so three items are drawn with _index 0, 1 and 2.
                int index = 0;
                while (it.hasNext())
                {
                    build(pageContext, macro, values, macroValues, it.next(), index);
                    index++;
                }
            }
            else if (valueObject instanceof List)
            {
                // Call for all items
                List<?> list = (List<?>) valueObject;
                // Each list item gets its own build call with its list position as _index.
                for (int i = 0; list != null && i < list.size(); i++)
                    build(pageContext, macro, values, macroValues, list.get(i), i);
            }
            else if (valueObject instanceof Dictionary)
            {
                // Call for all items
                Dictionary dataCache = (Dictionary) valueObject;

                // Dictionary entries are drawn as LabelValueBean items, numbered the same way as
                // the iterator case.
                int index = 0;
                Iterator<LabelValueBean> it = dataCache.iterator();
                while (it.hasNext())
                {
                    LabelValueBean lvb = it.next();
                    build(pageContext, macro, values, macroValues, lvb, index);
                    index++;
                }
            }
            else
                // Call once
                build(pageContext, macro, values, macroValues, valueObject, -1);
        }
    }

    // Draw all widgets with specified dataObject
    private static void build(PageContext pageContext, Macro macro, PageValues values, PageValues macroValues, Object dataObject, int index)
    {
        PageValues newValues = null;

        // With no item, the caller's PageValues object is used directly instead of a copy.
        if (dataObject == null)
        {
            newValues = values; // Same values for macros using the same main bean
        }
        else
        {
            // Page values go in first and the item's values after, so item properties win over
            // page values of the same name.
            newValues = new PageValues();
            newValues.setBeanValue(values.getValues());
            newValues.setBeanValue(dataObject);
        }

        // Set macro index (-1 means not iterated)
        if (index >= 0)
        {
            newValues.setValue("_index", Integer.valueOf(index));
        }

        // Macro parameters (merge parent macro if any)
        PageValues newMacroValues = null;
        // Non-null when this macro is being drawn inside another macro's widgets.
        PageValues currentMacroValues = ActionLocal.getCurrentMacroValues();
        if (currentMacroValues == null)
            newMacroValues = macroValues;
        else
        {
            // The parent's parameters are copied first and this macro's set over them, so child
            // parameters override the parent's.
            newMacroValues = new PageValues(currentMacroValues.getValues());
            newMacroValues.setBeanValue(macroValues);
        }

        // Build area
        try
        {
            ActionLocal.setCurrentMacroValues(newMacroValues);
            ActionLocal.setCurrentValues(newValues);
            new FormAreaCreator(pageContext).drawWidgets(macro.getWidgets(), newValues);
        }
        finally
        {
            // Restoring in finally means a failure while drawing does not leave this macro's
            // parameters in place for later widgets.
            ActionLocal.setCurrentMacroValues(currentMacroValues);
            ActionLocal.setCurrentValues(values);
        }
    }
}
