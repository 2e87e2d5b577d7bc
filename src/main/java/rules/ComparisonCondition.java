/*
 * Evaluates one comparison between a value read from the evaluation context and a constant fixed
 * at construction. The operator name is first mapped to an integer code, and a second switch on
 * that code runs the comparison. startsWith and endsWith use a regex match. The four ordering
 * operators convert both sides through ConditionEvaluator.c. equals, notEquals, contains and
 * notContains use the context evaluator's a and b, with the negated operators inverting the
 * result. Only a successful match returns the shared MATCH result; every other path, including a
 * null side or an unknown operator, returns a new non-matching one.
 */
package rules;

import com.adobe.marketing.mobile.rulesengine.ConditionEvaluator;

import java.util.regex.Pattern;

import constants.ConstantValue;

public final class ComparisonCondition<A, B> implements Condition2 {
    public final ValueProvider<A> lhs;
    public final String operator;
    public final ConstantValue rhs;

    /**
     * The provider parameter is a raw type, so nothing checks that it really yields values of type
     * A.
     */
    public ComparisonCondition(ValueProvider lhs, String operator, ConstantValue rhs) {
        this.lhs = lhs;
        this.operator = operator;
        this.rhs = rhs;
    }

    @Override
    public final EvaluationResult evaluate(EvaluationContext context) {
        A left = this.lhs.get(context);
        // The right side is always the constant's value field, so only the left side changes from
        // one evaluation to the next.
        Object right = this.rhs.value;
        String operator = this.operator;
        // If either side is null, no operator runs and the result is a plain non-match.
        if (left != null && right != null) {
            ConditionEvaluator evaluator = context.evaluator;
            // The option is consulted only by startsWith and endsWith, where CASE_INSENSITIVE
            // prepends the (?i) flag to the pattern.
            ConditionEvaluator.Option option = evaluator.a;
            boolean matched = false;
            // The code stays -1 for any name the switch does not know, and that leads to the
            // default branch. The String switch compares with equals, so "Equals" also stays -1.
            int operation = -1;
            switch (operator) {
                case "contains":
                    operation = 3;
                    break;
                case "lessThan":
                    operation = 9;
                    break;
                case "notContains":
                    operation = 4;
                    break;
                case "greaterThan":
                    operation = 7;
                    break;
                case "endsWith":
                    operation = 8;
                    break;
                case "lessEqual":
                    operation = 5;
                    break;
                case "notEquals":
                    operation = 6;
                    break;
                case "startsWith":
                    operation = 0;
                    break;
                case "equals":
                    operation = 2;
                    break;
                case "greaterEqual":
                    operation = 1;
                    break;
                default:
                    break;
            }

            String noFlags = "";
            switch (operation) {
                case 0:
                    // Both sides must be Strings: a left value of 123 with prefix "1" never
                    // matches.
                    if (left instanceof String && right instanceof String) {
                        String text = left.toString();
                        // Pattern.quote makes the prefix literal, so "a.b" matches "a.bc" but not
                        // "axbc". String.matches must match the whole text, which is why ".*"
                        // follows the prefix.
                        String prefix = right.toString();
                        // Optional case-insensitive flag, the quoted prefix, then anything.
                        matched = text.matches(androidx.camera.core.impl.m_2.h(option == ConditionEvaluator.Option.CASE_INSENSITIVE
                                ? "(?i)" : noFlags).append(Pattern.quote(prefix)).append(".*").toString());
                    }
                    break;
                case 1:
                    {
                        // If ConditionEvaluator.c yields null for either side, the flag stays
                        // false. With left 5 and right 5, 5 >= 5 matches.
                        Double leftNumber = ConditionEvaluator.c(left);
                        Double rightNumber = ConditionEvaluator.c(right);
                        if (leftNumber != null && rightNumber != null && leftNumber >= rightNumber) {
                            matched = true;
                        }
                        break;
                    }
                case 2:
                    matched = evaluator.a(left, right);
                    break;
                case 3:
                    matched = evaluator.b(left, right);
                    break;
                case 4:
                    // notContains is the logical inverse of the evaluator's b, called with the
                    // same argument order as contains.
                    matched = !evaluator.b(left, right);
                    break;
                case 5:
                    {
                        Double leftNumber = ConditionEvaluator.c(left);
                        Double rightNumber = ConditionEvaluator.c(right);
                        if (leftNumber != null && rightNumber != null && leftNumber <= rightNumber) {
                            matched = true;
                        }
                        break;
                    }
                case 6:
                    matched = !evaluator.a(left, right);
                    break;
                case 7:
                    {
                        Double leftNumber = ConditionEvaluator.c(left);
                        Double rightNumber = ConditionEvaluator.c(right);
                        // The comparison is strict, so 5 against 5 does not match here, while
                        // greaterEqual would.
                        if (leftNumber != null && rightNumber != null && leftNumber > rightNumber) {
                            matched = true;
                        }
                        break;
                    }
                case 8:
                    if (left instanceof String && right instanceof String) {
                        String text = left.toString();
                        // The suffix is quoted, so ".txt" matches "a.txt" but not "atxt", which an
                        // unquoted ".*.txt" would accept.
                        String suffix = right.toString();
                        // Optional case-insensitive flag, anything, then the quoted suffix.
                        matched = text.matches(androidx.compose.foundation.StringConcat.builder(option
                                == ConditionEvaluator.Option.CASE_INSENSITIVE ? "(?i)" : noFlags, ".*")
                                .append(Pattern.quote(suffix)).toString());
                    }
                    break;
                case 9:
                    {
                        Double leftNumber = ConditionEvaluator.c(left);
                        Double rightNumber = ConditionEvaluator.c(right);
                        if (leftNumber != null && rightNumber != null && leftNumber < rightNumber) {
                            matched = true;
                        }
                        break;
                    }
                default:
                    // Only the -1 code for an unrecognised operator reaches this branch.
                    return new EvaluationResult();
            }

            // Matches reuse the single MATCH instance, while each non-match is a new object, so
            // results are told apart by their matched field.
            if (matched) {
                return EvaluationResult.MATCH;
            }
            return new EvaluationResult();
        }

        String.format("Comparison %s %s %s returned false", left, operator, right);
        return new EvaluationResult();
    }
}
