/*
 * Process-wide cache of installed input methods, filled from InputMethodManager at construction
 * and on each refresh. Enabled state is not cached. Each isEnabled call re-reads the secure
 * setting through EnabledInputMethods and keeps the cached entries whose id appears as a key.
 */
package device;

import android.content.ContentResolver;
import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 封装获取的输入法
 */
public class InputMethodRepository {
    private final ContentResolver resolver;
    private final InputMethodManager inputMethodManager;
    private final ArrayList<InputMethodInfo> inputMethods = new ArrayList<>();
    private static volatile InputMethodRepository instance;
    private static final String LOCK = "e";

    private InputMethodRepository(Context context) {
        resolver = context.getContentResolver();
        inputMethodManager = context.getSystemService(InputMethodManager.class);
        refresh();
    }

    // 获取已经启用的输入法清单
    private ArrayList<InputMethodInfo> getEnabledInputMethodList() {
        final HashMap<String, HashSet<String>> enabledInputMethods = EnabledInputMethods.getEnabledInputMethods(resolver);
        final ArrayList<InputMethodInfo> list = new ArrayList<>();
        for (InputMethodInfo item : inputMethods) {
            // Matching is by id only; the subtypes listed in the setting are not checked.
            if (enabledInputMethods.keySet().contains(item.getId())) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Double-checked creation: the volatile field makes the built instance visible to other
     * threads. Only the first context is used, and contexts passed on later calls are ignored.
     */
    public static InputMethodRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new InputMethodRepository(context);
                }
            }
        }
        return instance;
    }

    // 获取输入法
    public List<InputMethodInfo> getInputMethods() {
        // Returns a copy, so callers can't change the cached list.
        return new ArrayList<>(inputMethods);
    }

    // 是否启用
    public boolean isEnabled(InputMethodInfo inputMethod) {
        final List<InputMethodInfo> enabledInputMethodList = getEnabledInputMethodList();
        for (InputMethodInfo item : enabledInputMethodList) {
            if (item.getId().equals(inputMethod.getId())) {
                return true;
            }
        }
        return false;
    }

    public void refresh() {
        inputMethods.clear();
        // Input methods installed or removed since the last refresh are not reflected until this
        // runs again.
        inputMethods.addAll(inputMethodManager.getInputMethodList());
    }
}
