package key;

/**
 * key 提供者
 * */
public interface KeyProvider {
    /**
     * 返回对应的 key 值
     */
    String getKey();
}
