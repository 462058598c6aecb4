/*
 * Runs one banking step for the loadout chosen in config, using BankingTask's region and loadout
 * helpers after its run method has checked that the plugin is active; true means the withdrawal
 * went through, false means nothing was done or it failed.
 */
package app.fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.unethicalite.api.items.Bank;

// Withdraws the selected bank loadout while at the bank.
@TaskDesc(name = "Using Bankloadout", priority = 80, blocking = true)
public class BankLoadoutTask extends BankingTask {

    @Inject
    protected BankLoadoutTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client)
    {
        super(plugin,config,client);
    }

    @Override
    public boolean performBankingStep()
    {
        // Away from the bank nothing can be withdrawn; intConsts2[0] is 0, so this returns false.
        if (!isAtBankLocation()) {
            return intConsts2[0] != 0;
        }
        if (!getBankLoadout().needsToBank()) {
            Bank.close();
            return intConsts2[0] != 0;
        }
        // The second argument is 5 (intConsts2[1]); on failure the stored message is logged, while
        // success returns true because intConsts2[2] is 1.
        if (!BankLoadouts.withdrawWithRetries(getBankLoadout(), intConsts2[1])) {
            Log.info(strConsts[intConsts2[0]]);
            return intConsts2[0] != 0;
        }
        return intConsts2[2] != 0;
    }

    private static String decryptDes(String string, String string2) {
        try {
            // The key string's digest is cut to 8 bytes (intConsts2[3]), the DES key size; mode 2
            // below is Cipher.DECRYPT_MODE.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), intConsts2[3]), "DES");
            Cipher cipher2 = Cipher.getInstance("DES");
            cipher2.init(intConsts2[4], secretKeySpec);
            return new String(cipher2.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Errors become null here, so the message stored for logging may be null.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Must run before initStrConsts, which sizes its array from intConsts2[2].
     */
    private static void initIntConsts2() {
        intConsts2 = new int[5];
        intConsts2[0] = 0;
        intConsts2[1] = 0 ^ 5;
        intConsts2[2] = 0 ^ 1;
        intConsts2[3] = 0 ^ 8;
        intConsts2[4] = 0 ^ 2;
    }

    private static void initStrConsts() {
        strConsts = new String[intConsts2[2]];
        strConsts[intConsts2[0]] = BankLoadoutTask.decryptDes("", "");
    }

    private static String[] strConsts;
    private static int[] intConsts2;

    static {
        BankLoadoutTask.initIntConsts2();
        BankLoadoutTask.initStrConsts();
    }
}
