/*
 * Limits numeric text in an editable field to beforeDot integer digits and afterDot decimal
 * digits, where -1 turns a limit off, and tidies a leading dot or zero. beforeTextChanged records
 * where the edit began so judge can remove the typed character. Each change judge makes to the
 * Editable calls this watcher again, so judge fixes one thing per pass and relies on that repeat.
 */
package com.dalrerio.travel.base.util.decimal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrerio.travel.Interface.OperationObjectCallBack;

public class MyWatcher implements TextWatcher {

    /** 小数点前  */
    private int beforeDot;
    /** 小数点后  */
    private int afterDot;
    /**
     * Only the callback constructor sets this to 1, so the two-argument form never calls callBack.
     */
    private int flag;

    /** 当前修改位置 */
    private int currentDot;

    private OperationObjectCallBack callBack;

    public MyWatcher(int before, int after) {
        this.beforeDot = before;
        this.afterDot = after;
    }

    public MyWatcher(int before, int after,OperationObjectCallBack callBack) {
        this.beforeDot = before;
        this.afterDot = after;
        this.callBack = callBack;
        flag = 1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        currentDot = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        judge(s);
        if (flag == 1) {
            // Nested passes also reach here, so the callback can run more than once for one
            // keystroke.
            callBack.operate(s.toString());
        }
    }

    private void judge(Editable edit) {
        String temp = edit.toString();
        int posDot = temp.indexOf(".");
        // With beforeDot 3, "1234.5" has its dot at 4, so the character at the edit position is
        // removed.
        if (posDot > beforeDot && beforeDot != -1) {
            //小数点前位数超出限制，删除当前输入的字符
            edit.delete(currentDot, currentDot+1);
            return;
        }
        if (posDot == 0) {
            //判断首位是否为点号，是则首位补零
            edit.insert(0, "0");
            return;
        }
        if(temp.equals("00")) {
            edit.delete(1, 2);
            return;
        }
        // "05" becomes "5" and "012.3" becomes "12.3", but "0.5" stays because its dot is at 1.
        if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
            edit.delete(0, 1);
            return;
        }
        if (posDot < 0 && beforeDot != -1) {
            if(temp.length() > beforeDot) {
                // With beforeDot 3, "1234" loses index 3 and becomes "123", whichever digit was
                // typed.
                edit.delete(beforeDot, beforeDot+1);
            }
            return;
        }
        if ((posDot < 0 && beforeDot == -1)) {
            return;
        }
        if (temp.length() - posDot - 1 > afterDot && afterDot != -1) {
            // With afterDot 2, "1.234" has 3 decimals, so index 4 is removed, leaving "1.23".
            edit.delete(posDot+afterDot+1, posDot + afterDot + 2);
            return;
        }

    }

}
