<?xml version="1.0" encoding="UTF-8"?>
<!-- Reads what a template is (its root's attributes) into the TemplateSettings bean store. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/DatabaseTemplate">
    <beanStore>
      <property name="oracle_assistants_dbca_template_name"><xsl:value-of select="@name"/></property>
      <property name="oracle_assistants_dbca_template_description"><xsl:value-of select="@description"/></property>
      <property name="oracle_assistants_dbca_template_version"><xsl:value-of select="@version"/></property>
      <property name="oracle_assistants_dbca_template_isClone"><xsl:value-of select="@clone = 'true'"/></property>
      <property name="oracle_assistants_dbca_template_isCDBTemplate"><xsl:value-of select="@cdb = 'true'"/></property>
    </beanStore>
  </xsl:template>
  <xsl:template match="/*" priority="-1"><beanStore/></xsl:template>
</xsl:stylesheet>
