/*
 * Turns a JSON object's "name" string into rules and applies them. parseRules splits the string on
 * ';', keeps each piece whose RuleType is not None, and takes the quoted arguments inside its
 * parentheses. applyRule acts only on a rule with exactly three arguments whose first is "tid",
 * saving the second and third into TidStore.
 */
package app.rules;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.context.GlobalContext;
import app.storage.TidStore;

public class ConfigRule {
    public String[] args;
    public RuleType type;

    public static List<ConfigRule> parseRules(JSONObject rules) {
        ArrayList<ConfigRule> list = new ArrayList<>();
        // A null object, or a missing or empty "name", gives an empty list, never null.
        if (rules == null) {
            return list;
        }
        String expression = rules.optString("name", "");
        String[] ruleGroup = null;
        if (!TextUtils.isEmpty(expression)) {
            ruleGroup = expression.split(";");
        }
        if (ruleGroup == null) {
            return list;
        }
        for (int i = 0; i < ruleGroup.length; i++) {
            RuleType type = RuleType.fromExpression(ruleGroup[i]);
            // Pieces that match no rule type are dropped without creating a rule.
            if (type != RuleType.None) {
                ConfigRule rule = new ConfigRule(ruleGroup[i], type);
                String text = ruleGroup[i];
                ArrayList list2 = new ArrayList();
                // Arguments are the quoted values between '(' and ')'
                int index1 = text.indexOf(40);
                // Pairing the first '(' with the last ')' keeps any inner parentheses inside the
                // argument text.
                int index2 = text.lastIndexOf(41);
                String[] newArgs = null;
                // If the parentheses are missing or out of order, args stays null and applyRule
                // ignores the rule.
                if (-1 != index1 && -1 != index2 && index2 > index1) {
                    // Example: tid('k', 'v','w') gives the inner text 'k', 'v','w'. Splitting on
                    // quote, spaced comma, quote gives 'k, v and w', and stripping the quotes
                    // leaves k, v, w. The -1 limit keeps trailing empty pieces.
                    String[] argArray = text.substring(index1 + 1, index2).split("' *, *'", -1);
                    for (String arg : argArray) {
                        // Every single and double quote is removed, including any inside a value.
                        list2.add(arg.trim().replaceAll("'", "").replaceAll("\"", ""));
                    }
                    newArgs = (String[]) list2.toArray(new String[0]);
                }
                rule.args = newArgs;
                list.add(rule);
            }
        }
        return list;
    }

    public ConfigRule(String expression, RuleType ruleType) {
        type = ruleType;
    }

    public static void applyRule(ConfigRule rule) {
        String[] args = rule.args;
        // Rules without exactly three arguments, including those parsed without parentheses, are
        // skipped.
        if (args == null || args.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", args[0])) {
            TidStore mtop = TidStore.getInstance(GlobalContext.getInstance().context);
            // Saves only when both the key and the value are non-empty.
            if (TextUtils.isEmpty(args[1]) || TextUtils.isEmpty(args[2])) {
                return;
            }
            mtop.save(args[1], args[2]);
        }
    }
}
