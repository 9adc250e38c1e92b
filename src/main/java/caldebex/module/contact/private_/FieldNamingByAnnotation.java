package caldebex.module.contact.private_;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Names a field by its {@link FieldName}; fields without one keep their Java name.
 */
public final class FieldNamingByAnnotation implements FieldNamingStrategy {
   @Override
   public String translateName(Field field) {
      FieldName name = field.getAnnotation(FieldName.class);
      return name != null ? name.value() : FieldNamingPolicy.IDENTITY.translateName(field);
   }
}
