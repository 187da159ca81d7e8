package com.melmedor.c.c.versionparams;

import com.welneria.framework.gui.table.model.RowTable;
import com.welneria.framework.gui.table.model.RowModel;
import com.melmedor.common.JavaVersionMatcher;
import com.melmedor.config.model.JavaOption;
import com.jidesoft.validation.ValidationResult;

/**
 * One table row wrapping a single JavaOption; reads and writes go straight to that
 * object.
 */
public class VersionParamRow extends RowModel<VersionParamColumn> {
    private JavaOption version;
    private VersionParamsTable table;

    public VersionParamRow(JavaOption version, VersionParamsTable table) {
        this.version = version;
        this.table = table;
    }

    public JavaOption getVersion() {
        return version;
    }

    protected ValidationResult validate(Object oldValue, Object newValue, VersionParamColumn column, RowTable m) {
        // The cast requires String values; any other type fails with ClassCastException. The
        // emptiness, duplicate and syntax checks all use the trimmed text.
        final String newS = ((String) newValue).trim();
        switch (column) {
            case VERSION:
                if (newS.length() == 0) {
                    return new ValidationResult(0, false, 1, "Please enter a Java version expression.");
                }
                // The duplicate check is skipped when the value is unchanged, so committing a
                // row's own expression again is not flagged against itself.
                if (!newValue.equals(oldValue) && table.containsExpression(newS)) {
                    return new ValidationResult(0, false, 1, "This version expression already exists.");
                }
                // Syntax is checked last, so empty and duplicate input get their more specific
                // messages first.
                if (!JavaVersionMatcher.isValidExpression(newS)) {
                    return new ValidationResult(0, false, 1, "The version expression is invalid.\nSee the tool tip of the version column for help on the valid syntax.");
                }
                break;
            case LINE:
                if (newS.length() == 0) {
                    return new ValidationResult(0, false, 1, "Please enter the VM parameters.");
                }
                break;
        }
        return ValidationResult.OK;
    }

    protected Object getValue(VersionParamColumn column) {
        switch (column) {
            case VERSION:
                return version.getVersion(false);
            case LINE:
                return version.getParameters(false);
            default:
                // Only reachable if a constant is added to VersionParamColumn without a case here.
                throw new RuntimeException(column.toString());
        }
    }

    protected void setValue(Object newValue, VersionParamColumn column) {
        switch (column) {
            case VERSION:
                version.setVersion((String) newValue);
                break;
            case LINE:
                version.setParameters((String) newValue);
                break;
            default:
                throw new RuntimeException(column.toString());
        }
    }

    @Override
    protected Class<VersionParamColumn> getColumnType() {
        return VersionParamColumn.class;
    }

    @Override
    protected ValidationResult validateCell(Object oldValue, Object newValue, VersionParamColumn m, RowTable<?> model) {
        // Bridge from the generic row API. Enums other than VersionParamColumn fail the cast, here
        // and in the two overrides below.
        return validate(oldValue, newValue, (VersionParamColumn)m, model);
    }

    @Override
    protected void setCellValue(Object newValue, VersionParamColumn m) {
        setValue(newValue, (VersionParamColumn)m);
    }

    @Override
    protected Object getCellValue(VersionParamColumn m) {
        return getValue((VersionParamColumn)m);
    }
}
