/*
 * Adapts one JavaOption to a table row. VERSION maps to the option's version and LINE to its
 * parameters, and each edit is validated before it is stored. The row keeps its owning
 * VersionParamsTable so a new expression can be checked against the other rows for duplicates. The
 * validateCell, setCellValue and getCellValue overrides simply forward to validate, setValue and
 * getValue.
 */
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
    private JavaOption option;
    private VersionParamsTable table;

    public VersionParamRow(JavaOption option, VersionParamsTable table) {
        this.option = option;
        this.table = table;
    }

    public JavaOption getOption() {
        return option;
    }

    protected ValidationResult validate(Object oldValue, Object newValue, VersionParamColumn column, RowTable model) {
        // Expects newValue to be a String. The checks use the trimmed text, while setValue stores
        // the value exactly as given.
        final String trimmed = ((String) newValue).trim();
        switch (column) {
            case VERSION:
                if (trimmed.length() == 0) {
                    // Checks run in order and the first failure wins. For example, an empty
                    // expression reports only this message and never reaches the duplicate or
                    // syntax checks.
                    return new ValidationResult(0, false, ValidationResult.FAIL_BEHAVIOR_PERSIST, "Please enter a Java version expression.");
                }
                // Skipped when the value is unchanged, so re-committing a row's own expression
                // does not match itself. The comparison uses the trimmed text: typing ' 11 ' while
                // another row holds '11' fails.
                if (!newValue.equals(oldValue) && table.containsExpression(trimmed)) {
                    return new ValidationResult(0, false, ValidationResult.FAIL_BEHAVIOR_PERSIST, "This version expression already exists.");
                }
                // Syntax is checked last, with JavaVersionMatcher.isValidExpression applied to the
                // trimmed text.
                if (!JavaVersionMatcher.isValidExpression(trimmed)) {
                    return new ValidationResult(0, false, ValidationResult.FAIL_BEHAVIOR_PERSIST, "The version expression is invalid.\nSee the tool tip of the version column for help on the valid syntax.");
                }
                break;
            case LINE:
                if (trimmed.length() == 0) {
                    return new ValidationResult(0, false, ValidationResult.FAIL_BEHAVIOR_PERSIST, "Please enter the VM parameters.");
                }
                break;
        }
        // Reached only when every check for the column has passed. For LINE, any non-blank text
        // passes.
        return ValidationResult.OK;
    }

    protected Object getValue(VersionParamColumn column) {
        switch (column) {
            case VERSION:
                return option.getVersion(false);
            case LINE:
                return option.getParameters(false);
            default:
                // Reached only for a constant other than VERSION or LINE.
                throw new RuntimeException(column.toString());
        }
    }

    protected void setValue(Object newValue, VersionParamColumn column) {
        switch (column) {
            case VERSION:
                option.setVersion((String) newValue);
                break;
            case LINE:
                option.setParameters((String) newValue);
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
    protected ValidationResult validateCell(Object oldValue, Object newValue, VersionParamColumn column, RowTable<?> model) {
        return validate(oldValue, newValue, column, model);
    }

    @Override
    protected void setCellValue(Object newValue, VersionParamColumn column) {
        setValue(newValue, column);
    }

    @Override
    protected Object getCellValue(VersionParamColumn column) {
        return getValue(column);
    }
}
