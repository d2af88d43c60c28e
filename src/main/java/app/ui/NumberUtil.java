package app.ui;

import app.logging.Logger2;
import app.logging.LogManager;

import com.elrifen.ezreceipts.ui.util.NumberUtil$IOException;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Parses and formats money amounts with one shared US-locale NumberFormat, set up once when the
 * class loads.
 */
public class NumberUtil {
    private static Logger2 log;
    private static NumberFormat formatter;

    static {
        try {
            log = LogManager.getInstance().getLogger(NumberUtil.class);
            formatter = NumberFormat.getInstance(Locale.US);
            // With these settings, 1234.5 formats as "1234.50" and 7 as "7.00": at least one
            // integer digit, exactly two decimals and no grouping separators.
            formatter.setMinimumIntegerDigits(1);
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);
            formatter.setGroupingUsed(false);
        } catch (NumberUtil$IOException e) {
        }
    }

    public static double parseAmount(String amount) {
        try {
            // Reads a leading number and ignores trailing text, so "12.5abc" gives 12.5. Text with
            // no leading number is logged and yields 0.0, the same result as "0".
            return formatter.parse(amount).doubleValue();
        }
        catch (ParseException e) {
            log.error(e, true);
            return 0.0D;
        }
    }

    public static String formatAmount(double amount) {
        try {
            return formatter.format(amount);
        } catch (NumberUtil$IOException e) {
            return null;
        }
    }
}
