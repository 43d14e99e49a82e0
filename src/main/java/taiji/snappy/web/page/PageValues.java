/*
 * Wraps one HTTP request's parameters and uploaded files in a single key-to-value map, then offers
 * typed reads, copying to and from beans, file saving and a URL-safe serialized form. parseRequest
 * fills the map: multipart bodies go through commons-fileupload and plain requests through the
 * parameter API. Both paths pass through setRequestValue, which stores every entry as an array so
 * that repeated fields build up. The typed getters all read through getObject and leave conversion
 * to ValueUtils or DateUtils. setBeanValue and toBean copy between the map and JavaBeans or maps
 * by walking declared fields up the class chain, and serialize/unSerialize round-trip the whole
 * object as base64url text.
 */
package taiji.snappy.web.page;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.toolkit.common.DateUtils;
import taiji.snappy.toolkit.common.ObjectUtils;
import taiji.snappy.toolkit.common.UrlUtils;
import taiji.snappy.toolkit.common.ValueUtils;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.wrapper.ValueWrapper;

/**
 * http请求的封装
 */
public class PageValues implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Used only by toBean, to report fields that could not be assigned.
     */
    private static final Log log = LogFactory.getLog(PageValues.class);

    /**
     * Keys are parameter or property names. After parsing, request values are String[], FileItem[]
     * or Object[], but setValue and the bean copies may store any object.
     */
    private Map<String, Object> valuesMap;

    public PageValues() {
        valuesMap = new ValuesMap();
    }

    /**
     * The given map is kept as the backing store rather than copied, so later changes on either
     * side are seen by both.
     */
    public PageValues(Map<String, Object> valuesMap) {
        this.valuesMap = valuesMap;
    }

    public PageValues(HttpServletRequest request) {
        valuesMap = new ValuesMap();
        parseRequest(request);
    }

    public PageValues(ServletRequest request) {
        valuesMap = new ValuesMap();
        // The cast throws ClassCastException for a request that is not HTTP, before any parsing
        // starts.
        parseRequest((HttpServletRequest) request);

    }

    /**
     * 设定request中的值
     *
     * @param request http请求
     */
    public void parseRequest(HttpServletRequest request) {
        //编码
        String applicationEncoding = SnappyWebConfiguration.getEncoding();

        try {
            // Multipart detection looks at the request's content type, so the same constructor
            // handles plain form posts and uploads.
            ServletRequestContext requestContext = new ServletRequestContext(request);
            boolean isMultipart = FileUpload.isMultipartContent(requestContext);

            if (isMultipart) {
                //以临时文件方式保存文件
                DiskFileItemFactory factory = new DiskFileItemFactory();
                // A threshold of zero makes every item, form fields included, go to a temporary
                // file instead of memory.
                factory.setSizeThreshold(0);
                ServletFileUpload upload = new ServletFileUpload(factory);
                // Header encoding governs how field names and uploaded file names in part headers
                // are decoded.
                upload.setHeaderEncoding(applicationEncoding);

                // Parts come back in body order. That order decides the order of values in each
                // key's array when a field repeats.
                List<FileItem> items = upload.parseRequest(requestContext);
                for (int i = 0; items != null && i < items.size(); i++) {
                    FileItem item = items.get(i);

                    if (item.isFormField()) {
                        //获取表单内容
                        String key = item.getFieldName();
                        // Form-field text is decoded with the application encoding rather than the
                        // part's own charset.
                        String value = item.getString(applicationEncoding);
                        setRequestValue(key, value);

                    } else {
                        //获取上传文件内容
                        setRequestValue(item.getFieldName(), item);
                    }
                }

            } else {
                //非multipart
                Enumeration enumeration = request.getParameterNames();

                // Each parameter name appears once here, and getParameterValues already carries
                // all of its repeated values.
                while (enumeration.hasMoreElements()) {
                    String key = (String) enumeration.nextElement();
                    String[] value = request.getParameterValues(key);

                    // For GET, each value is turned back into its ISO-8859-1 bytes and decoded
                    // again with the application encoding, so query text read as Latin-1 comes out
                    // in the configured charset. Other methods keep the container's decoding.
                    if (request.getMethod().equals("GET")) {
                        for (int i = 0; value != null && i < value.length; i++) {
                            // The array from getParameterValues is changed in place and then
                            // stored as is by setRequestValue.
                            value[i] = new String(value[i].getBytes("ISO-8859-1"), applicationEncoding);
                        }
                    }

                    setRequestValue(key, value);
                }
            }
        } catch (Exception e) {
            // Any parse or encoding failure is rethrown unchecked, so a constructor that parses
            // the request fails as a whole.
            throw new RuntimeException(e);
        }
    }

    /**
     * Merges one incoming value under a key. Stored values are always arrays, so a repeated key
     * grows its array instead of replacing it. For example, form fields tag="a " then tag="b" end
     * as ["a","b"].
     */
    private void setRequestValue(String key, Object value) {
        // The instanceof checks on the stored value run from most specific to least, because
        // String[] and FileItem[] are also Object[] and would otherwise fall into the generic
        // branch.
        if (valuesMap.containsKey(key)) {
            Object valueobj = valuesMap.get(key);

            //已有该记录
            if (valueobj instanceof String) {
                if (value != null)
                    value = ((String) value).trim();
                // A bare String under the key can only come from setValue. It is turned into a
                // two-element array holding the old and new text.
                valuesMap.put(key, new String[]{(String) valueobj, (String) value});
            } else if (valueobj instanceof String[]) {
                if (value != null)
                    value = ((String) value).trim();
                // ArrayUtils.add returns a new array one longer, so the stored array is replaced,
                // not grown in place.
                valuesMap.put(key, (String[]) ArrayUtils.add((String[]) valueobj, (String) value));
            } else if (valueobj instanceof FileItem[]) {
                valuesMap.put(key, (FileItem[]) ArrayUtils.add((FileItem[]) valueobj, (FileItem) value));
            } else if (valueobj instanceof Object[]) {
                valuesMap.put(key, ArrayUtils.add((Object[]) valueobj, value));
            }

        } else {
            if (value instanceof String) {
                // A single string is trimmed and wrapped in a one-element array, keeping reads
                // uniform with parameter arrays.
                valuesMap.put(key, new String[]{value == null ? "" : ((String) value).trim()});
            } else if (value instanceof String[]) {
                String[] values = (String[]) value;
                // Trimming is done in the caller's array, so the GET path's array ends up both
                // re-decoded and trimmed.
                for (int i = 0; values != null && i < values.length; i++) {
                    if (values[i] != null)
                        values[i] = values[i].trim();
                }

                valuesMap.put(key, values);
            } else if (value instanceof FileItem) {
                // An uploaded file is wrapped so that getFileItems can always expect an array.
                valuesMap.put(key, new FileItem[]{(FileItem) value});
            } else {
                valuesMap.put(key, new Object[]{value});
            }
        }
    }

    /**
     * 设置指定属性的值
     *
     * @param key    指定属性
     * @param object javabean
     */
    public void setBeanValue(String key, Object object) {
        // Defaults to overwriting keys that already exist.
        setBeanValue(key, object, true);
    }

    /**
     * 设置指定属性的值
     *
     * @param key       指定属性
     * @param object    javabean
     * @param isRewrite 是否覆盖之前的值
     */
    public void setBeanValue(String key, Object object, boolean isRewrite) {
        // Reads one property from the source and copies it in only when it is non-null, so a null
        // source value never clears or hides an existing key.
        try {
            Object o = null;
            if (object instanceof PageValues) {
                o = ((PageValues) object).getObject(key);
            } else {
                // For a Map, PropertyUtils looks the key up in the map; for other objects it calls
                // the matching getter.
                o = PropertyUtils.getProperty(object, key);
            }

            if (o != null) {
                setValue(key, o, isRewrite);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置pagevalues中的值
     *
     * @param bean javabean
     */
    public void setBeanValue(Object bean) {
        setBeanValue(bean, true);
    }

    /**
     * 设置pagevalues中的值
     *
     * @param bean      javabean
     * @param isRewrite 是否覆盖之前的值
     */
    public void setBeanValue(Object bean, boolean isRewrite) {
        // A null bean does nothing. PageValues and Map sources copy every key; any other object is
        // copied field by field through its class chain.
        if (bean != null) {
            if (bean instanceof PageValues) {
                // The source's own backing map is iterated while this object's map is written, so
                // merging an instance into itself iterates and writes the same map.
                Map<?, ?> map = ((PageValues) bean).getValues();
                Iterator<?> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    setBeanValue(key, bean, isRewrite);
                }
            } else if (bean instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) bean;
                Iterator<?> it = map.keySet().iterator();
                while (it.hasNext()) {
                    // Keys are cast to String, so a map with keys of another type fails here with
                    // ClassCastException.
                    String key = (String) it.next();
                    setBeanValue(key, bean, isRewrite);
                }
            } else {
                setBeanValue(bean, bean.getClass(), isRewrite);
            }
        }
    }

    /**
     * Copies properties named after the fields declared on this class, then recurses into the
     * superclass. Recursion stops after java.lang.Object, whose superclass is null.
     */
    private void setBeanValue(Object bean, Class<?> beanclass, boolean isRewrite) {
        Field[] fields = beanclass.getDeclaredFields();

        if (fields != null) {
            Object valueobj = null;
            for (int i = 0; i < fields.length; i++) {
                String fieldname = fields[i].getName();
                valueobj = null;

                try {
                    // Only fields with a readable getter are copied. Static fields and fields
                    // without a getter throw and are skipped by the empty catch.
                    valueobj = PropertyUtils.getProperty(bean, fieldname);
                    if (valueobj != null) {
                        setValue(fieldname, valueobj, isRewrite);
                    }
                } catch (Exception e) {
                }
            }
        }

        //设置父类中的属性值
        if (beanclass.getSuperclass() != null) {
            setBeanValue(bean, beanclass.getSuperclass(), isRewrite);
        }
    }


    /**
     * Stores the object exactly as given, without the array wrapping that request values get, so
     * callers may leave a bare String or single object under a key.
     */
    public void setValue(String key, Object o) {
        valuesMap.put(key, o);
    }

    /**
     * With isRewrite false, a key that already exists keeps its value even when that value is
     * null, because the test is containsKey and not a null check.
     */
    public void setValue(String key, Object o, boolean isRewrite) {
        if (isRewrite) {
            valuesMap.put(key, o);
        } else {
            if (!valuesMap.containsKey(key)) {
                valuesMap.put(key, o);
            }
        }
    }


    public String getAction() {
        return getStringValue("action");
    }

    public String getAction(String defValue) {
        return getStringValue("action", defValue);
    }

    public String getMethod() {
        return getStringValue("method");
    }

    public String getMethod(String defValue) {
        return getStringValue("method", defValue);
    }

    /**
     * Every typed getter reads the raw stored object, usually an array, and leaves the choice of
     * element and the conversion to ValueUtils.
     */
    public String getStringValue(String id, String defvalue) {
        return ValueUtils.getStringValue(getObject(id), defvalue);
    }

    public String getStringValue(String id) {
        return ValueUtils.getStringValue(getObject(id));
    }

    /**
     * split is a regular expression passed to String.split. For example, "1,2,3" with "," gives
     * three elements, while "a.b" with "." gives an empty array.
     */
    public String[] getStringArrayValue(String id, String split) {
        String value = getStringValue(id);
        if (value != null) return value.split(split);
        return null;
    }

    public String[] getStringArrayValue(String id, String[] defvalue) {
        return ValueUtils.getStringArrayValue(getObject(id), defvalue);
    }

    public String[] getStringArrayValue(String id) {
        return ValueUtils.getStringArrayValue(getObject(id));
    }

    public Integer getIntegerValue(String id, Integer defvalue) {
        return ValueUtils.getIntegerValue(getObject(id), defvalue);
    }

    public Integer getIntegerValue(String id) {
        return ValueUtils.getIntegerValue(getObject(id));
    }

    /**
     * Converts element by element, so the result has the same length as the string array. An empty
     * or missing value gives null, not an empty array.
     */
    public Integer[] getIntegerArrayValue(String id) {
        String[] value = getStringArrayValue(id);
        if (value != null && value.length > 0) {
            Integer[] newvalue = new Integer[value.length];
            for (int i = 0; i < value.length; i++) {
                newvalue[i] = ValueUtils.getIntegerValue(value[i]);
            }
            return newvalue;
        } else {
            return null;
        }
    }

    public int getIntValue(String id) {
        // Falls back to 0 when the value is missing or cannot be converted, and the Integer is
        // then unboxed to int.
        return ValueUtils.getIntegerValue(getObject(id), Integer.valueOf("0"));
    }

    public int getIntValue(String id, int defaultValue) {
        // Unlike the single-argument form, the default is applied here only when ValueUtils
        // returns null.
        Integer value = getIntegerValue(id);
        if (value == null) return defaultValue;
        else return value;
    }

    public Long getLongValue(String id, Long defvalue) {
        return ValueUtils.getLongValue(getObject(id), defvalue);
    }

    public Long getLongValue(String id) {
        return ValueUtils.getLongValue(getObject(id));
    }

    public Long[] getLongArrayValue(String id) {
        String[] value = getStringArrayValue(id);
        if (value != null && value.length > 0) {
            Long[] newvalue = new Long[value.length];
            for (int i = 0; i < value.length; i++) {
                newvalue[i] = ValueUtils.getLongValue(value[i]);
            }
            return newvalue;
        } else {
            return null;
        }
    }

    public Float getFloatValue(String id, Float defvalue) {
        return ValueUtils.getFloatValue(getObject(id), defvalue);
    }

    public Float getFloatValue(String id) {
        return ValueUtils.getFloatValue(getObject(id));
    }

    public Double getDoubleValue(String id, Double defvalue) {
        return ValueUtils.getDoubleValue(getObject(id), defvalue);
    }

    public Double getDoubleValue(String id) {
        return ValueUtils.getDoubleValue(getObject(id));
    }

    public BigDecimal getBigDecimalValue(String id, BigDecimal defvalue) {
        return ValueUtils.getBigDecimalValue(getObject(id), defvalue);
    }

    public BigDecimal getBigDecimalValue(String id) {
        return ValueUtils.getBigDecimalValue(getObject(id));
    }

    /**
     * Only the first submitted value is used. The default is returned when there is no value or
     * when the first value parses to null.
     */
    public Date getDateValue(String id, Date defvalue) {
        Date[] value = getRequestDateValue(id);
        if (value != null && value.length > 0 && value[0] != null) {
            return value[0];
        } else {
            return defvalue;
        }
    }

    /**
     * Unlike the defaulting form, this can return a null first element directly.
     */
    public Date getDateValue(String id) {
        Date[] value = getRequestDateValue(id);
        if (value != null && value.length > 0) {
            return value[0];
        } else {
            return null;
        }
    }

    public Date[] getDateArrayValue(String id) {
        return getRequestDateValue(id);
    }

    /**
     * Parses every submitted string against DateUtils.DATE_PATTERNS. The array keeps one slot per
     * input, so positions match the submitted values.
     */
    private Date[] getRequestDateValue(String id) {
        String[] value = getStringArrayValue(id);
        if (value != null && value.length > 0) {
            Date[] date = new Date[value.length];
            for (int i = 0; i < value.length; i++) {
                date[i] = DateUtils.parseDate(value[i], DateUtils.DATE_PATTERNS);
            }
            return date;
        } else {
            return null;
        }
    }

    public java.sql.Date getSqlDateValue(String id, java.sql.Date defvalue) {
        java.sql.Date value = getSqlDateValue(id);
        if (value == null) return defvalue;
        else return value;
    }

    /**
     * Converts the first parsed date through its millisecond time, so the result carries the same
     * instant as the java.util.Date.
     */
    public java.sql.Date getSqlDateValue(String id) {
        Date[] date = getRequestDateValue(id);
        if (date != null && date.length > 0) {
            if (date[0] != null) {
                return new java.sql.Date(date[0].getTime());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public Timestamp getTimestampValue(String id, Timestamp defvalue) {
        Timestamp value = getTimestampValue(id);
        if (value == null) return defvalue;
        else return value;
    }

    /**
     * Same rule as getSqlDateValue: only the first value is used, and a missing or unparsed value
     * gives null.
     */
    public Timestamp getTimestampValue(String id) {
        Date[] value = getRequestDateValue(id);
        if (value != null && value.length > 0) {
            if (value[0] != null) {
                return new java.sql.Timestamp(value[0].getTime());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Keeps one slot per submitted value. Entries that did not parse stay null, so indexes still
     * line up with the request fields.
     */
    public Timestamp[] getTimestampArrayValue(String id) {
        Date[] value = getRequestDateValue(id);
        if (value != null && value.length > 0) {
            Timestamp[] timestamp = new Timestamp[value.length];
            for (int i = 0; i < value.length; i++) {
                if (value[i] != null) {
                    timestamp[i] = new java.sql.Timestamp(value[i].getTime());
                } else {
                    timestamp[i] = null;
                }
            }
            return timestamp;
        } else {
            return null;
        }
    }

    public String getFormatedDateValue(String id, String format) {
        Date value = getDateValue(id);
        if (value == null) return null;
        else return DateUtils.formatDate(value, format);
    }

    /**
     * Grows the result one element at a time with ArrayUtils.add, keeping a null wherever the
     * matching date is null. Dates [d1, null] with "yyyy-MM-dd" give ["<d1 formatted>", null].
     */
    public String[] getFormatedDateArrayValue(String id, String format) {
        Date[] values = getDateArrayValue(id);
        if (values == null || values.length == 0) return null;
        String[] ds = new String[0];
        String formatted = null;
        for (Date value : values) {
            if (value == null) formatted = null;
            else formatted = DateUtils.formatDate(value, format);
            ds = (String[]) ArrayUtils.add(ds, formatted);
        }
        return ds;
    }

    public String getUploadFileName(String id) {
        FileItem item = getFileItem(id);

        if (item != null) {
            // Drops everything up to the last slash or backslash, so a client path such as
            // C:\docs\a.txt becomes a.txt.
            return item.getName().replaceAll(".*[/\\\\]", "");
        }
        return null;
    }

    /**
     * The names follow the filtered items from getFileItems, so file inputs left empty are not
     * listed.
     */
    public String[] getUploadFileNames(String id) {
        FileItem[] items = getFileItems(id);

        if (items != null) {
            String[] names = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                names[i] = items[i].getName().replaceAll(".*[/\\\\]", "");
            }
            return names;
        }
        return null;
    }

    public FileItem getFileItem(String id) {
        FileItem[] items = getFileItems(id);
        if (items != null && items.length > 0) {
            return items[0];
        }
        return null;
    }

    /**
     * Returns only items with a non-empty client file name, which drops file inputs submitted
     * without a file. If none remain, the result is null rather than an empty array.
     */
    public FileItem[] getFileItems(String id) {
        Object obj = valuesMap.get(id);
        if (obj != null) {
            if (obj instanceof FileItem[]) {
                FileItem[] items = (FileItem[]) obj;
                FileItem[] newitems = null;
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null && items[i].getName() != null && !items[i].getName().equals("")) {
                        if (newitems == null) {
                            newitems = new FileItem[]{items[i]};
                        } else {
                            newitems = (FileItem[]) ArrayUtils.add(newitems, items[i]);
                        }
                    }
                }
                return newitems;
            } else if (obj instanceof FileItem) {
                // A single FileItem can be present only if it was stored through setValue or a
                // bean copy, since request parsing always stores arrays.
                return new FileItem[]{(FileItem) obj};
            }
        }
        return null;
    }

    public String saveFile(String id, String folder) {
        return saveFile(id, folder, null);
    }

    /**
     * Writes the first non-empty upload under folder. A given filename is used as is; otherwise
     * the client name is cut to its last path segment. Returns the name used, or null when there
     * is no file.
     */
    public String saveFile(String id, String folder, String filename) {
        try {
            FileItem item = getFileItem(id);
            if (item == null || item.getName() == null || item.getName().equals("")) {
                return null;
            }

            if (filename == null) {
                filename = item.getName().replaceAll(".*[/\\\\]", "");
            }
            File file = new File(folder, filename);
            // Creates the target directory chain on demand before writing.
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();

            item.write(file);
            return filename;
        } catch (Exception e) {
            // Write and I/O failures are wrapped in the unchecked SnappyWebException.
            throw new SnappyWebException(e);
        }
    }

    /**
     * 保存指定field名的上传文件
     *
     * @param id     属性key
     * @param folder 文件存放目录
     * @return 保存后的文件名
     */
    public String[] saveFiles(String id, String folder) {
        return saveFiles(id, folder, null);
    }

    /**
     * 保存指定field名的上传文件
     *
     * @param id       属性key
     * @param folder   文件存放目录
     * @param filename 文件名
     * @return 保存后的文件名
     */
    public String[] saveFiles(String id, String folder, String[] filename) {
        // The names array matches the filtered items from getFileItems, not the original form
        // positions. filename[i] renames the i-th non-empty upload, and a short, null or empty
        // entry falls back to the client name.
        try {
            FileItem[] items = getFileItems(id);

            if (items == null) return null;

            String[] names = new String[items.length];

            for (int i = 0; i < items.length; i++) {
                // Slots for skipped items stay null in the returned names array.
                if (items[i] != null && items[i].getName() != null && !items[i].getName().equals("")) {
                    String name = "";
                    if (filename == null) {
                        name = items[i].getName().replaceAll(".*[/\\\\]", "");
                    } else {
                        if (filename.length > i && filename[i] != null && !filename[i].equals("")) {
                            name = filename[i];
                        } else {
                            name = items[i].getName().replaceAll(".*[/\\\\]", "");
                        }
                    }

                    File file = new File(folder, name);
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();

                    // Files are written in item order. A failure partway leaves earlier files on
                    // disk and throws before any names are returned.
                    items[i].write(file);
                    names[i] = name;
                }
            }

            return names;
        } catch (Exception e) {
            throw new SnappyWebException(e);
        }
    }

    public Object getObject(String id) {
        return valuesMap.get(id);
    }

    /**
     * Returns the live backing map, so callers that change it change this object.
     */
    public Map<String, Object> getValues() {
        return valuesMap;
    }

    /**
     * Builds a new HashMap on each call, wrapping every raw value in a ValueWrapper. Key order is
     * not kept.
     */
    public Map<String, Object> getWrapperValues() {
        Map<String, Object> wrapperValues = new HashMap<>();
        Iterator<String> it = valuesMap.keySet().iterator();
        while (it.hasNext()) {
            String name = it.next();
            Object value = valuesMap.get(name);

            wrapperValues.put(name, new ValueWrapper(value));
        }
        return wrapperValues;
    }

    public void remove(String id) {
        valuesMap.remove(id);
    }

    /**
     * 把requestValues对象赋值到bean对象（普通bean或者map对象）
     *
     * @param bean 需要进行赋值操作的对象
     */
    public void toBean(Object bean) {
        // For a Map target all raw entries are copied at once, so the map receives the stored
        // arrays themselves and no type conversion is done.
        if (bean instanceof Map) {
            ((Map) bean).putAll(getValues());
        } else {
            toBean(bean, bean.getClass());
        }
    }

    /**
     * For each declared field whose name is a key, converts the stored value according to the
     * field's declared type and assigns it through the setter. Then recurses into the superclass
     * so inherited fields are filled too.
     */
    private void toBean(Object bean, Class<?> beanClass) {
        Field[] fields = beanClass.getDeclaredFields();

        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                String fieldname = fields[i].getName();

                if (valuesMap.containsKey(fieldname)) {
                    //根据值类型赋值
                    String dataType = fields[i].getType().getName();

                    try {
                        // Types are matched by Class.getName, so primitives appear as "int" or
                        // "long" and String[] as "[Ljava.lang.String;". Field types not listed
                        // here are left untouched.
                        if (dataType.equals("java.util.Date")) {
                            //日期
                            PropertyUtils.setProperty(bean, fieldname,
                                    getDateValue(fieldname));

                        } else if (dataType.equals("java.sql.Date")) {
                            //日期
                            PropertyUtils.setProperty(bean, fieldname,
                                    getSqlDateValue(fieldname));

                        } else if (dataType.equals("java.sql.Timestamp")) {
                            //时间戳
                            PropertyUtils.setProperty(bean, fieldname, getTimestampValue(fieldname));

                        } else if (dataType.equals("int")
                                || dataType.equals("java.lang.Integer")) {
                            //整数
                            PropertyUtils.setProperty(bean, fieldname, getIntegerValue(fieldname));

                        } else if (dataType.equals("long")
                                || dataType.equals("java.lang.Long")) {
                            //长整数
                            PropertyUtils.setProperty(bean, fieldname, getLongValue(fieldname));

                        } else if (dataType.equals("float")
                                || dataType.equals("java.lang.Float")) {
                            //小数
                            PropertyUtils.setProperty(bean, fieldname, getFloatValue(fieldname));

                        } else if (dataType.equals("double")
                                || dataType.equals("java.lang.Double")) {
                            //小数
                            PropertyUtils.setProperty(bean, fieldname, getDoubleValue(fieldname));

                        } else if (dataType.equals("java.math.BigDecimal")) {
                            //大数
                            PropertyUtils.setProperty(bean, fieldname, getBigDecimalValue(fieldname));

                        } else if (dataType.equals("[Ljava.lang.String;")) {
                            //字符串数组
                            PropertyUtils.setProperty(bean, fieldname, getStringArrayValue(fieldname));

                        } else if (dataType.equals("java.lang.String")) {
                            //字符串
                            PropertyUtils.setProperty(bean, fieldname, getStringValue(fieldname));
                        }

                    } catch (Exception e) {
                        // Any setter or conversion failure is logged at warn level and the field
                        // keeps its previous value. The remaining fields are still processed.
                        log.warn("属性[" + fieldname + "]赋值失败 " + e.getMessage());
                    }
                }
            }
        }

        //设置父类中的属性值
        if (beanClass.getSuperclass() != null) {
            toBean(bean, beanClass.getSuperclass());
        }
    }

    /**
     * 清除空值属性（空格、null）
     */
    public void clearNullProperties() {
        // Keys are collected first and removed afterwards, because removing from the map while its
        // keySet iterator is running would throw ConcurrentModificationException.
        Vector<String> v = new Vector<String>();
        Iterator<String> it = valuesMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Object value = valuesMap.get(key);
            // A String[] counts as blank when its elements joined with no separator are blank. For
            // example, ["", " "] joins to " " and is removed. FileItem arrays and other types are
            // always kept.
            if (value == null || (value instanceof String && "".equals(((String) value).trim()))
                    || (value instanceof String[] && "".equals(StringUtils.join((String[]) value).trim()))) {
                v.add(key);
            }
        }

        for (int i = 0; i < v.size(); i++) {
            valuesMap.remove(v.get(i));
        }
    }

    @Override
    public String toString() {
        return toString(null);
    }

    /**
     * Keys listed in filters are skipped. Non-null entries start with a space and join array
     * elements with "、", so {a:["1","2"]} gives " a=1、2". A null value gives "key= " with no
     * leading space.
     */
    public String toString(String[] filters) {
        StringBuffer sb = new StringBuffer();

        Iterator<String> it = valuesMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();

            if (filters == null || filters != null && !ArrayUtils.contains(filters, key)) {
                Object value = valuesMap.get(key);
                if (value == null) {
                    sb.append(key).append("= ");
                } else {
                    sb.append(" ");
                    if (value instanceof String[]) {
                        String v[] = (String[]) value;
                        sb.append(key).append("=");

                        for (int i = 0; i < v.length; i++) {
                            if (i == 0) sb.append(v[i]);
                            else sb.append("、").append(v[i]);
                        }
                    } else if (value instanceof FileItem) {
                        sb.append(key).append("=").append(((FileItem) value).getName());

                    } else if (value instanceof FileItem[]) {
                        FileItem[] v = (FileItem[]) value;

                        sb.append(key).append("=");
                        for (int i = 0; i < v.length; i++) {
                            if (i == 0) sb.append(v[i].getName());
                            else sb.append("、").append(v[i].getName());
                        }
                    } else if (value instanceof Date) {
                        // Date values are always printed with this fixed second-level pattern,
                        // whatever format they were parsed from.
                        sb.append(key).append("=").append(DateUtils.formatDate((Date) value, "yyyy-MM-dd HH:mm:ss"));

                    } else {
                        sb.append(key).append("=").append(value);
                    }

                }
            }
        }
        return sb.toString();
    }

    /**
     * Java-serializes this whole object, backing map included, and encodes the bytes as base64url
     * so the text can travel in a URL or form field.
     */
    public String serialize() {
        try {
            byte[] data = ObjectUtils.serializeToBytes(this);
            return UrlUtils.base64url_encode(data);
        } catch (Exception e) {
            throw new SnappyWebException(e);
        }
    }

    public void unSerialize(String base64) {
        unSerialize(base64, true);
    }

    /**
     * A null argument does nothing. Otherwise the decoded PageValues is merged in through
     * setBeanValue, so entries with null values are skipped and isRewrite decides whether existing
     * keys are replaced.
     */
    public void unSerialize(String base64, boolean isRewrite) {
        if (base64 != null) {
            try {
                byte[] data = UrlUtils.base64url_decode_byte(base64);
                PageValues newValues = (PageValues) ObjectUtils.unSerializeFromBytes(data);
                setBeanValue(newValues, isRewrite);
            } catch (Exception e) {
                throw new SnappyWebException(e);
            }
        }
    }

    /**
     * Counts keys, not values, so a field submitted three times counts once.
     */
    public int size() {
        return valuesMap.size();
    }

}
