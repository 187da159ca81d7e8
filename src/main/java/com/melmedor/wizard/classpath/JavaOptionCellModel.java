/*
 * Backs one table row with a JavaOption: getCellValue reads the version or VM parameters from
 * settings, setCellValue writes edited text back, and validateCell checks new text first. The
 * VersionParamsTable is consulted only to reject a version expression already present, and both
 * switches cover the two JavaOptionColumn constants.
 */
package com.melmedor.wizard.classpath;

import com.welneria.framework.gui.table.model.RowTable;
import com.welneria.framework.gui.table.model.RowModel;
import com.melmedor.config.model.JavaOption;
import com.melmedor.c.c.versionparams.VersionParamsTable;
import com.jidesoft.validation.ValidationResult;

/**
 * Row model for one JavaOption; committed edits are written straight into settings.
 */
public class JavaOptionCellModel extends RowModel<JavaOptionColumn> {
    /**
     * Held by reference, so getSettings returns the same object that edits change.
     */
    private JavaOption settings;
    private VersionParamsTable versionList;

    public JavaOptionCellModel(JavaOption settings, VersionParamsTable versionList) {
        this.settings = settings;
        this.versionList = versionList;
    }

    public JavaOption getSettings() {
        return settings;
    }

    @Override
    protected ValidationResult validateCell(Object oldValue, Object newValue, JavaOptionColumn column, RowTable<?> cell) {
        // Values must be Strings. Input that is blank after trimming is rejected in both columns.
        String text = ((String)newValue).trim();
        switch (column) {
            case VERSION:
                // Comparing with oldValue lets a row keep its own version: re-committing '1.8'
                // unchanged equals oldValue and skips the duplicate lookup, while a changed value
                // is rejected when versionList.containsExpression reports the trimmed text.
                if (text.length() == 0)
                    return new ValidationResult(0, false, ValidationResult.FAIL_BEHAVIOR_PERSIST, "Please enter Java version.");
                else if (!newValue.equals(oldValue) && versionList.containsExpression(text))
                    return new ValidationResult(0, false, ValidationResult.FAIL_BEHAVIOR_PERSIST, "This version already exists.");
                break;
            case LINE:
                if (text.length() == 0)
                    return new ValidationResult(0, false, ValidationResult.FAIL_BEHAVIOR_PERSIST, "Please enter the VM parameters.");
                break;
        }
        // Reached for non-blank parameters and for a version that is neither blank nor a
        // duplicate.
        return ValidationResult.OK;
    }

    @Override
    protected Object getCellValue(JavaOptionColumn column) {
        switch (column) {
            case VERSION:
                return settings.getVersion(false);
            case LINE:
                return settings.getParameters(false);
            default:
                // Reached only by a column without a case here; the exception carries that
                // column's title.
                throw new RuntimeException(column.toString());
        }
    }

    @Override
    protected void setCellValue(Object value, JavaOptionColumn column) {
        switch (column) {
            case VERSION:
                // The value is stored as given here, without the trim applied in validateCell.
                settings.setVersion((String)value);
                break;
            case LINE:
                settings.setParameters((String)value);
                break;
            default:
                throw new RuntimeException(column.toString());
        }
    }

    @Override
    protected Class<JavaOptionColumn> getColumnType() {
        return JavaOptionColumn.class;
    }
}
