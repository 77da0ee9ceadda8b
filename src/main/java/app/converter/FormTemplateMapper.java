package app.converter;

import app.model.ItemRefs;
import app.model.OptionalValue;
import app.model2.FormFieldBinding;
import app.model2.FormTemplate;

/**
 * The profile rows of a form template, as the task profile screen binds them. Each row takes its
 * binding's label as text and its position in the title as number; visible shows the row, enabled
 * marks it required (the screen adds a "*", and the presenter checks it before a send).
 *
 * The template's bindings are named apart from the rows they feed (see ProfilingDetailsMapper):
 * subtitle is the parent row (priority binding), icon the child row (header binding), badge the
 * location row (date binding), status the notes row (owner binding), footer the date row (status
 * binding) and title the work type row (title binding).
 */
public class FormTemplateMapper {

    public FormTemplateMapper() {
    }

    /** A null template gives null; a missing binding leaves its row null (hidden). */
    public ItemRefs toItemRefs(FormTemplate form) {
        if (form == null) {
            return null;
        }
        ItemRefs refs = new ItemRefs();
        refs.setSubtitle(toValue(form.getPriorityField()));
        refs.setIcon(toValue(form.getHeaderField()));
        refs.setBadge(toValue(form.getDateField()));
        refs.setStatus(toValue(form.getOwnerField()));
        refs.setFooter(toValue(form.getStatusField()));
        refs.setTitle(toValue(form.getTitleField()));
        return refs;
    }

    private static OptionalValue toValue(FormFieldBinding binding) {
        if (binding == null) {
            return null;
        }
        OptionalValue value = new OptionalValue();
        value.setText(binding.getLabel());
        value.setNumber(binding.getOrder());
        value.setVisible(binding.isVisible());
        value.setEnabled(binding.isRequired());
        return value;
    }
}
