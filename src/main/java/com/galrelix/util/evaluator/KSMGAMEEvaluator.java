/*
 * Evaluates boolean expressions through one shared JEval Evaluator, with an optional overload that
 * first binds a single numeric variable. Each call clears all functions and variables before it
 * evaluates, so nothing bound by an earlier call carries into the next one. Any
 * EvaluationException is logged and the call returns false.
 */
package com.galrelix.util.evaluator;

import com.galrelix.util.debug.KSMGAMEDebug;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

public class KSMGAMEEvaluator {

    /**
     * One static instance serves every call, which is why each method clears it before use.
     */
    private static final Evaluator evaluator = new Evaluator();

    public static boolean GetBooleanResult(String text) {
        boolean lResult = false;
        try {
            evaluator.clearFunctions();
            evaluator.clearVariables();

            lResult = evaluator.getBooleanResult(text);
            KSMGAMEDebug.LogD("ksm_common", "KSMGAMEEvaluator ", text, "result", String.valueOf(lResult));
        } catch (EvaluationException e) {
            KSMGAMEDebug.LogE("ksm_common", "KSMGAMEEvaluator Error=" + e.getMessage());
        }
        return lResult;
    }

    public static boolean GetBooleanResult(final String text, final String key, final double value) {
        boolean lResult = false;
        try {
            evaluator.clearFunctions();
            evaluator.clearVariables();

            // Double.toString always gives decimal form, so 3 is bound as "3.0".
            final String vValueString = Double.toString(value);
            // JEval expressions refer to this variable as #{key}.
            evaluator.putVariable(key, vValueString);
            lResult = evaluator.getBooleanResult(text);
            KSMGAMEDebug.LogD("ksm_common", "KSMGAMEEvaluator ", text, " ", key, "=", vValueString, " getBooleanResult=", KSMGAMEDebug.LogStr(lResult));
        } catch (EvaluationException e) {
            KSMGAMEDebug.LogE("ksm_common", "KSMGAMEEvaluator Error=" + e.getMessage());
        }
        return lResult;
    }
}
